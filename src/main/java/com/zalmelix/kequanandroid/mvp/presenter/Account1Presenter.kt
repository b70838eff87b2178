/*
 * Fetches one AccuBean for the Account1Contract view: the given params are POSTed with OkGo, and
 * the decoded response's data field is handed to the view.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.AccuBean
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.Account1Contract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class Account1Presenter(context: Context) : BasePresenter<Account1Contract.View>(context), Account1Contract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        // The URL passes through StringUrlUtils.addString before use, and tagging with mContext
        // lets OkGo cancel every request for that context by tag.
        OkGo.post<BaseResponse<AccuBean>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<AccuBean>>(mContext) {
                    override fun onSuccess(success: BaseResponse<AccuBean>?) {
                        // Nothing reaches the view when it is null, the response is null or the
                        // response has no data; only onSuccess is overridden here.
                        if (mRootView != null && success != null) {
                            val data = success.data
                            if (data != null) {
                                mRootView?.setData(data)
                            }
                        }
                    }
                })
    }
}
