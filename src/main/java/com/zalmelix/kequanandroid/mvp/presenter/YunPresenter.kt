/*
 * Posts the given parameters to the URL returned by StringUrlUtils.addString and passes the
 * reply's msg text to the attached view's setData. The request is tagged with the context. If the
 * reply, its msg or the view is null, nothing is shown.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.YunContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class YunPresenter(context: Context) : BasePresenter<YunContract.View>(context), YunContract.Presenter {

    /**
     * The body is typed Void, so only the message matters here.
     */
    override fun getData(url: String, params: HttpParams) {

        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url))
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    success?.let {
                        it.msg?.let {
                            mRootView?.setData(it)
                        }
                    }
                }
            })
    }


}
