/*
 * Drives a DetailHdContract view with three independent POST requests, each matched to its own
 * view callback. getData reads an ACBean from data and calls setData. getData2 reads a list of
 * PersonBean and calls setData2. getData3 reads only the msg text and calls setData3. Every
 * request goes to the address returned by StringUrlUtils.addString, is tagged with mContext, and
 * reaches the view only through mRootView, which is checked when the reply arrives rather than
 * when the call starts. No field is shared between the calls, so their replies can arrive in any
 * order.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.ACBean
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.PersonBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.DetailHdContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class DetailHdPresenter constructor(context: Context) :
        BasePresenter<DetailHdContract.View>(context), DetailHdContract.Presenter {

    /**
     * params are sent unchanged in the POST body, and the result is seen only in onSuccess below.
     */
    override fun getData(url: String,params: HttpParams) {
        OkGo.post<BaseResponse<ACBean>>(StringUrlUtils.addString(url)) //添加网址
                .tag(mContext)                                               //添加tag
                .params(params)
                .execute(object : JsonCallback<BaseResponse<ACBean>>(mContext) {
                    // A null success, a null data field or a detached view each end the callback
                    // without touching the view.
                    override fun onSuccess(success: BaseResponse<ACBean>?) {
                        if (mRootView != null) {
                            success?.data?.let {
                                mRootView?.setData(it)
                            }
                        }
                    }
                })

    }

    /**
     * Same request pattern as getData, but the reply is typed as a list of PersonBean.
     */
    override fun getData2(url: String,params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<PersonBean>>>(StringUrlUtils.addString(url))     //添加网址
                .tag(mContext)                                               //添加tag
                .params(params)

                .execute(object : JsonCallback<BaseResponse<ArrayList<PersonBean>>>(mContext) {
                    // An empty list is still delivered to setData2; only a null data field or a
                    // missing view stops it.
                    override fun onSuccess(success: BaseResponse<ArrayList<PersonBean>>?) {
                        if (mRootView != null) {
                            success?.data?.let {
                                mRootView?.setData2(it)
                            }
                        }
                    }
                })

    }

    /**
     * The body is typed BaseResponse<Void>, so only msg can be forwarded.
     */
    override fun getData3(url: String,params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)) //添加网址
                .tag(mContext)                                               //添加tag
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                    // setData3 gets the message text only when it is non-null; failed requests do
                    // not reach the view from here, because only onSuccess is overridden.
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mRootView != null) {
                            success?.msg?.let {
                                mRootView?.setData3(it)
                            }
                        }
                    }
                })

    }
}
