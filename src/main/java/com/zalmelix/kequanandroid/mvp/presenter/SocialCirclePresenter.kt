/*
 * Sends one POST through OkGo to the given url, after passing it through StringUrlUtils.addString,
 * and passes the reply's message to SocialCircleContract.View.setData. The data part is typed
 * Void, so only msg is read. Nothing reaches the view if mRootView or msg is null, and failures
 * are not handled here.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.SocialCircleContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class SocialCirclePresenter(context: Context) : BasePresenter<SocialCircleContract.View>(context), SocialCircleContract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
            override fun onSuccess(success: BaseResponse<Void>?) {
                if (mRootView != null && success != null) {
                    val msg = success.msg
                    if (msg != null) mRootView?.setData(msg)
                }
            }
        })
    }
}
