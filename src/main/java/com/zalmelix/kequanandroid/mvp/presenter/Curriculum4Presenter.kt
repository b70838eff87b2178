/*
 * Serves a Curriculum4Contract view with two independent POST requests, each tied to one view
 * callback. getData reads a list of CurricumBean2 from the reply's data field and calls setData.
 * getData2 ignores data and forwards the msg text to setData2. Each request is tagged with
 * mContext and sent asynchronously, and the view is looked up through mRootView only when the
 * answer comes back. Nothing is kept between calls, so repeated or overlapping calls each deliver
 * their own reply.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.CurricumBean2
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.Curriculum4Contract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class Curriculum4Presenter constructor(context: Context) :
        BasePresenter<Curriculum4Contract.View>(context), Curriculum4Contract.Presenter {

    /**
     * The final address comes from StringUrlUtils.addString(url); params go into the POST body
     * exactly as the caller built them.
     */
    override fun getData(url: String,params: HttpParams) {
                OkGo.post<BaseResponse<ArrayList<CurricumBean2>>>(StringUrlUtils.addString(url))     //添加网址
                        .tag(mContext)                                               //添加tag
                        .params(params)

                        .execute(object : JsonCallback<BaseResponse<ArrayList<CurricumBean2>>>(mContext) {
                            // The mRootView check guards against a view detached while the request
                            // was in flight. A null data field drops the reply silently, while an
                            // empty list is still passed to setData.
                            override fun onSuccess(success: BaseResponse<ArrayList<CurricumBean2>>?) {
                                if (mRootView != null) {
                                    success?.data?.let {
                                        mRootView?.setData(it)
                                    }
                                }
                            }
                        })

    }

    /**
     * The response type is BaseResponse<Void>, so the only usable field is msg.
     */
    override fun getData2(url: String,params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)) //添加网址
                .tag(mContext)                                               //添加tag
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                    // setData2 receives the message text only when it is non-null; errors are left
                    // to JsonCallback, since this override covers success alone.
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
