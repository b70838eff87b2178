/*
 * Fetches a list of JoinBean and sends a second POST whose response carries no data, reporting
 * each result to the Join1Contract view. getData decodes a BaseResponse list and passes its data
 * to setData, while getData2 decodes a BaseResponse<Void> and passes only its msg to setData2. The
 * two requests are independent of each other.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.JoinBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.Join1Contract
import com.zalmelix.kequanandroid.util.StringUrlUtils

import java.util.ArrayList

class Join1Presenter(context: Context) : BasePresenter<Join1Contract.View>(context),
    Join1Contract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<JoinBean>>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<ArrayList<JoinBean>>>(mContext) {
            override fun onSuccess(success: BaseResponse<ArrayList<JoinBean>>?) {
                if (mRootView != null) {
                    success?.data?.let { mRootView?.setData(it) }
                }
            }
        })
    }

    override fun getData2(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
            override fun onSuccess(success: BaseResponse<Void>?) {
                if (mRootView != null) {
                    // A Void payload has nothing to forward, so msg is the only result; a null msg
                    // means setData2 is not called.
                    success?.msg?.let { mRootView?.setData2(it) }
                }
            }
        })
    }
}
