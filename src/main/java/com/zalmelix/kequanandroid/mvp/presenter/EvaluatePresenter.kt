/*
 * Posts the given params to the URL built by StringUrlUtils.addString and, when the reply arrives
 * while a view is attached, passes the server's message string to setData; with the body typed
 * Void, no data field is read. Nothing is stored, so repeated calls each send their own request.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.EvaluateContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class EvaluatePresenter(context: Context) : BasePresenter<EvaluateContract.View>(context) ,EvaluateContract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)).tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext){
                override fun onSuccess(success: BaseResponse<Void>?) {
                    if (mRootView != null && success != null) {
                        success.msg?.let{
                            mRootView?.setData(it)
                        }
                    }
                }
            })

    }
}
