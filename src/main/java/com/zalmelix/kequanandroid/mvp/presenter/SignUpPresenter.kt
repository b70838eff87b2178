/*
 * Requests two single objects by POST for the SignUpContract view, a Pay4Bean through getData and
 * a WxPayBean through getData2, and delivers each one on success to its own setter. Both requests
 * tag themselves with mContext and pass url through StringUrlUtils.addString.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.Pay4Bean
import com.zalmelix.kequanandroid.bean.WxPayBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.SignUpContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class SignUpPresenter(context: Context) : BasePresenter<SignUpContract.View>(context), SignUpContract.Presenter {
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Pay4Bean>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<Pay4Bean>>(mContext) {
            override fun onSuccess(t: BaseResponse<Pay4Bean>?) {
                if (mRootView != null && t != null && t.data != null) {
                    mRootView?.setData(t.data!!)
                }
            }
        })
    }

    override fun getData2(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<WxPayBean>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<WxPayBean>>(mContext) {
            override fun onSuccess(t: BaseResponse<WxPayBean>?) {
                // A WxPayBean reaches the view only if the reply has data and the view is still
                // attached; otherwise this callback does nothing.
                if (mRootView != null && t != null && t.data != null) {
                    mRootView?.setData2(t.data!!)
                }
            }
        })
    }

}
