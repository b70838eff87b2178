/*
 * Sends one POST with the caller's params and forwards only the reply's message text to setData,
 * since the body is declared Void. No result is kept here.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.ForgetPwdContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class ForgetPwdPresenter(context: Context) : BasePresenter<ForgetPwdContract.View>(context) ,ForgetPwdContract.Presenter{

    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)).tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext){
                override fun onSuccess(success: BaseResponse<Void>?) {
                    // When the view is detached or the reply lacks a message, setData is never
                    // called, so the view gets no signal at all for that request.
                    if (mRootView != null && success != null) {
                        success.msg?.let{
                            mRootView?.setData(it)
                        }
                    }
                }
            })

    }
}
