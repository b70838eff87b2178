/*
 * Posts login params and, when the response contains a LoginBean, shows the server's msg on the
 * LoginContract view and stores the bean through LoginUtils.saveUser.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.LoginBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.LoginContract
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.StringUrlUtils

class LoginPresenter(context: Context) : BasePresenter<LoginContract.View>(context), LoginContract.Presenter {


    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<LoginBean>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<LoginBean>>(mContext) {
            override fun onSuccess(success: BaseResponse<LoginBean>?) {
                if (mRootView != null) {
                    // Both steps sit inside the let on data, so a response with a msg but null
                    // data neither notifies the view nor saves a user. setData is called before
                    // saveUser, and a detached view also means the user is not saved.
                    success?.data?.let {
                        mRootView?.setData(success.msg)
                        LoginUtils.saveUser(it)
                    }
                }
            }

        })
    }
}
