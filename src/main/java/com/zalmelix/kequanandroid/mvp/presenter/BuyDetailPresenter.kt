/*
 * Posts the buy-detail form request and hands the server's message text back to the view. getData
 * passes the url through StringUrlUtils.addString, sends params with OkGo tagged by mContext, and
 * reads only msg in onSuccess. The reply is typed BaseResponse<Void>, so no body data is read.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.BuyDetailContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class BuyDetailPresenter(context: Context) : BasePresenter<BuyDetailContract.View>(context), BuyDetailContract.Presenter{
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext){
                    // A null reply, a detached view or a null msg all end the callback silently
                    // with no view call. No onError is overridden, so a failure gets only whatever
                    // JsonCallback itself does.
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mRootView != null && success != null){
                            val setData = success.msg
                            if (setData != null){
                                mRootView?.setData(setData)
                            }
                        }
                    }
                })
    }
}
