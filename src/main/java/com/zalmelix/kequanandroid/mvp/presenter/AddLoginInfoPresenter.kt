/*
 * Posts login details through OkGo, tells the AddLoginInfoContract view the response message, and
 * then stores the returned LoginBean through LoginUtils.saveUser.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.LoginBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.AddLoginInfoContract
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.StringUrlUtils

class AddLoginInfoPresenter(context: Context) : BasePresenter<AddLoginInfoContract.View>(context), AddLoginInfoContract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        // The URL is rewritten by StringUrlUtils.addString, and the request carries mContext as
        // its OkGo tag, so it can be cancelled per context.
        OkGo.post<BaseResponse<LoginBean>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<LoginBean>>(mContext) {
                    override fun onSuccess(success: BaseResponse<LoginBean>?) {
                        if (mRootView != null && success != null) {
                            val data = success.data
                            // Both steps run only when data is present. The view first gets
                            // success.msg rather than the LoginBean, and then the bean is saved,
                            // so a response without data neither notifies the view nor saves
                            // anything.
                            if (data != null) {
                                mRootView?.setData(success.msg)
                                LoginUtils.saveUser(data)
                            }
                        }
                    }
                })
    }
}
