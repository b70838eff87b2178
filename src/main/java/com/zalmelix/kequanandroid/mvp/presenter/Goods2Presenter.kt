/*
 * Posts the caller's params to the URL built by StringUrlUtils.addString and passes only the
 * reply's message string to setData, because the body is typed Void. If no view is attached or the
 * message is null when the reply arrives, the view receives no call.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.Goods2Contract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class Goods2Presenter(context: Context) : BasePresenter<Goods2Contract.View>(context) ,Goods2Contract.Presenter {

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
