/*
 * Sends two POST requests for the BindAccountContract view through OkGo. getData decodes a String
 * body and passes its data to setData, while getData2 decodes a Void body and passes only the
 * response message to setData2. Both requests are tagged with the context and use the URL as
 * rewritten by StringUrlUtils.addString.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.BindAccountContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class BindAccountPresenter(context: Context) : BasePresenter<BindAccountContract.View>(context), BindAccountContract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<String>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<String>>(mContext,true) {
                    override fun onSuccess(success: BaseResponse<String>?) {
                        // An empty but non-null String still reaches setData; only a null view,
                        // response or data field stops it.
                        if (mRootView != null && success != null) {
                            val data = success.data
                            if (data != null) {
                                mRootView?.setData(data)
                            }
                        }
                    }
                })
    }

    override fun getData2(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                    // Because the body type is Void there is no data to forward, so the message is
                    // the result, and setData2 is not called when msg is null.
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mRootView != null && success != null) {
                            val msg = success.msg
                            if (msg != null) {
                                mRootView?.setData2(msg)
                            }
                        }
                    }
                })
    }
}
