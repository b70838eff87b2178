/*
 * Issues two kinds of POST request for a JoinKContract view: getData expects a list of JoinkBean
 * and forwards its data to setData, while getData2 expects a BaseResponse<Void> and forwards only
 * its msg to setData2. Both build the URL with StringUrlUtils.addString and tag the request with
 * mContext, so cancelling by that tag covers both.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.JoinkBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.JoinKContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

import java.util.ArrayList

class JoinKPresenter(context: Context) : BasePresenter<JoinKContract.View>(context),
    JoinKContract.Presenter {
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<JoinkBean>>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<ArrayList<JoinkBean>>>(mContext) {
            override fun onSuccess(success: BaseResponse<ArrayList<JoinkBean>>?) {
                if (mRootView != null) {
                    success?.data?.let { mRootView?.setData(it) }
                }
            }

        })
    }

    override fun getData2(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
            // The Void type leaves data with nothing usable, so the server's msg text is the
            // result; if msg is null, the view is not called.
            override fun onSuccess(success: BaseResponse<Void>?) {
                if (mRootView != null) {
                    success?.msg?.let { mRootView?.setData2(it) }
                }
            }

        })
    }
}
