/*
 * Posts one request for a CurriculumContract view and returns the server's msg text through
 * setData. The url goes through StringUrlUtils.addString, and the request is tagged with mContext
 * so OkGo can cancel it by that tag. It runs asynchronously, and the answer is handled later in
 * onSuccess.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.CurriculumContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class CurriculumPresenter constructor(context: Context) :
        BasePresenter<CurriculumContract.View>(context), CurriculumContract.Presenter {

    override fun getData(url: String,params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)) //添加网址
                .tag(mContext)                                               //添加tag
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                    // The body is typed BaseResponse<Void>, so msg is the only field used. The
                    // view is skipped when it is detached or msg is null, and failures are not
                    // forwarded from here.
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mRootView != null) {
                            success?.msg?.let {
                                mRootView?.setData(it)
                            }
                        }
                    }
                })

    }
}
