/*
 * Sends the caller's params by POST and reports the server's msg text to the JoinContract view
 * through setData, ignoring the response's data, which is typed Void.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.JoinContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class JoinPresenter(context: Context) : BasePresenter<JoinContract.View>(context),
    JoinContract.Presenter {
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
            override fun onSuccess(success: BaseResponse<Void>?) {
                if (mRootView != null) {
                    // setData runs only when the view is still attached and msg is non-null, so a
                    // response that lacks msg produces no call to the view.
                    success?.msg?.let { mRootView?.setData(it) }
                }
            }

        })
    }
}
