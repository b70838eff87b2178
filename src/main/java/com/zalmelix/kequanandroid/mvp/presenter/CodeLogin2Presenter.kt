/*
 * Handles a login request and a second message-only request for the same view. getData expects a
 * LoginBean in data. When one arrives, it sends the server msg to setData and then hands the bean
 * to LoginUtils.saveUser, so storing happens only for replies that carry data. getData2 forwards
 * its msg to setData2 and calls Error on failure. Both requests go through
 * StringUrlUtils.addString and are tagged with mContext.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.LoginBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.CodeLogin2Contract
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.StringUrlUtils

class CodeLogin2Presenter(context: Context) : BasePresenter<CodeLogin2Contract.View>(context), CodeLogin2Contract.Presenter{
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<LoginBean>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<LoginBean>>(mContext){
                    // The gate is data, not msg. A reply whose data is null stores nothing and
                    // shows nothing even if msg is set. A reply with data passes msg to setData
                    // whatever its value.
                    override fun onSuccess(success: BaseResponse<LoginBean>?) {
                        if (mRootView != null && success != null){
                            val setData = success.data
                            if (setData != null){
                                // setData is called before saveUser, so anything setData runs
                                // synchronously cannot yet see the newly saved bean.
                                mRootView?.setData(success.msg)
                                //保存登陆信息
                                LoginUtils.saveUser(setData)
                            }
                        }
                    }
                })
    }

    override fun getData2(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext){
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mRootView != null && success != null){
                            val setData = success.msg
                            if (setData != null){
                                mRootView?.setData2(setData)
                            }
                        }
                    }

                    // super.onError keeps the JsonCallback failure handling. Error is wired only
                    // for getData2, so a failed login in getData sends nothing to the view from
                    // this class.
                    override fun onError(response: Response<BaseResponse<Void>>?) {
                        super.onError(response)
                        mRootView?.Error()
                    }
                })
    }
}
