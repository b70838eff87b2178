/*
 * Sends two requests for one view with the same OkGo post-and-callback pattern; each url first
 * passes through StringUrlUtils.addString, and each request is tagged with mContext. getData reads
 * only the msg of a Void-typed reply and passes it to setData. getData2 parses data as a
 * LoginBean4 and passes the bean itself to setData2; it is not stored anywhere here.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.LoginBean4
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.CodeLoginContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class CodeLoginPresenter(context: Context) : BasePresenter<CodeLoginContract.View>(context), CodeLoginContract.Presenter{
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext){
                    // A null reply, a detached view or a null msg ends the callback without any
                    // view call.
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

    override fun getData2(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<LoginBean4>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<LoginBean4>>(mContext){
                    // The check here is on data, so a reply with a message but no LoginBean4 never
                    // reaches the view. Neither method overrides onError, so failures get only
                    // JsonCallback's own handling.
                    override fun onSuccess(success: BaseResponse<LoginBean4>?) {
                        if (mRootView != null && success != null){
                            val setData = success.data
                            if (setData != null){
                                mRootView?.setData2(setData)
                            }
                        }
                    }
                })
    }
}
