/*
 * Sends one POST request for a Detail123Contract view and passes the reply's msg text to setData.
 * The address comes from StringUrlUtils.addString(url), and the request is tagged with mContext.
 * The request is asynchronous, so the view hears back only later, inside onSuccess.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.Detail123Contract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class Detail123Presenter constructor(context: Context) :
        BasePresenter<Detail123Contract.View>(context), Detail123Contract.Presenter {

    override fun getData(url: String,params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)) //添加网址
                .tag(mContext)                                               //添加tag
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                    // Only the msg field is read, because the body carries no data. If mRootView
                    // is null or msg is missing, nothing happens, and no error path reaches the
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
