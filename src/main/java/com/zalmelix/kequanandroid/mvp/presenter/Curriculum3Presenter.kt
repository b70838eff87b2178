/*
 * Sends two kinds of POST requests for a Curriculum3Contract view and hands the parsed results
 * back to it. getData expects a BaseResponse whose data is a list of CurricumBean2 and passes that
 * list to setData. getData2 expects a body with no data and passes only its msg text to setData2.
 * Both requests run asynchronously through OkGo, and mRootView from BasePresenter is read only
 * when a reply arrives. The two methods share no state, so they can be called in any order and
 * their replies can come back in either order.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.CurricumBean2
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.Curriculum3Contract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class Curriculum3Presenter constructor(context: Context) :
        BasePresenter<Curriculum3Contract.View>(context), Curriculum3Contract.Presenter {

    /**
     * The url is passed through StringUrlUtils.addString before posting, and params are sent as
     * the request body unchanged.
     */
    override fun getData(url: String,params: HttpParams) {
                // tag(mContext) files the request under the context, so OkGo can cancel every
                // request with that tag at once.
                OkGo.post<BaseResponse<ArrayList<CurricumBean2>>>(StringUrlUtils.addString(url))     //添加网址
                        .tag(mContext)                                               //添加tag
                        .params(params)

                        .execute(object : JsonCallback<BaseResponse<ArrayList<CurricumBean2>>>(mContext) {
                            // Runs only for a successful reply. The view is skipped if mRootView
                            // has been cleared or data is null, but an empty list still reaches
                            // setData.
                            override fun onSuccess(success: BaseResponse<ArrayList<CurricumBean2>>?) {
                                if (mRootView != null) {
                                    success?.data?.let {
                                        mRootView?.setData(it)
                                    }
                                }
                            }
                        })

    }

    override fun getData2(url: String,params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)) //添加网址
                .tag(mContext)                                               //添加tag
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                    // Only msg is read here, so a null msg means setData2 is never called; failed
                    // requests do not reach the view from this presenter, because only onSuccess
                    // is overridden.
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mRootView != null) {
                            success?.msg?.let {
                                mRootView?.setData2(it)
                            }
                        }
                    }
                })

    }
}
