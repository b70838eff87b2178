/*
 * Posts the caller's params for an EditInfoContract view and reports the server's msg text back
 * through setData. The address comes from StringUrlUtils.addString(url), and the request is tagged
 * with mContext. It runs asynchronously through OkGo, so the view sees the result only later, in
 * onSuccess.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.EditInfoContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class EditInfoPresenter constructor(context: Context) :
        BasePresenter<EditInfoContract.View>(context), EditInfoContract.Presenter {

    override fun getData(url: String,params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url))         //添加网址
                .tag(mContext)                                               //添加tag
                .params(params)

                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                    // The reply body is typed BaseResponse<Void>, so msg is all that is used. A
                    // detached view or a null msg skips setData, and errors are not sent to the
                    // view from this class.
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
