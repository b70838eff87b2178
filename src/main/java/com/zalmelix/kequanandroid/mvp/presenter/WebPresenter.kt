/*
 * Sends a single POST request through OkGo, tagged with mContext, to the url returned by
 * StringUrlUtils.addString, and forwards the reply's msg to WebContract.View.setData. Only the
 * message is read, since the data part is typed Void. The view is not called when mRootView, the
 * response or msg is null.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.WebContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class WebPresenter(context: Context) : BasePresenter<WebContract.View>(context), WebContract.Presenter {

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
