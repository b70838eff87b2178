/*
 * Wraps four POST requests for WaitForClassContract.View, each built the same way. The url passes
 * through StringUrlUtils.addString, the request is tagged with mContext, and it is sent with the
 * caller's HttpParams. getData and getData2 read only the reply's message and forward it to
 * setData and setData2. getData3 forwards a list of TimeBean to setData3, and getData4 forwards a
 * list of QuantumX to setData4. The four calls don't depend on each other, and their replies can
 * arrive in any order.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.QuantumX
import com.zalmelix.kequanandroid.bean.TimeBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.WaitForClassContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

import java.util.ArrayList

class WaitForClassPresenter(context: Context) : BasePresenter<WaitForClassContract.View>(context), WaitForClassContract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        // The data part is typed Void, so only msg is read, and a null msg means no callback.
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
            override fun onSuccess(success: BaseResponse<Void>?) {
                if (mRootView != null && success != null) {
                    val msg = success.msg
                    if (msg != null) mRootView?.setData(msg)
                }
            }
        })
    }

    override fun getData2(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
            override fun onSuccess(success: BaseResponse<Void>?) {
                if (mRootView != null && success != null) {
                    val msg = success.msg
                    if (msg != null) mRootView?.setData2(msg)
                }
            }
        })
    }

    override fun getData3(url: String, params: HttpParams) {
        // The data is parsed as a list of TimeBean; an empty list still reaches setData3, and only
        // a null one is skipped.
        OkGo.post<BaseResponse<ArrayList<TimeBean>>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<ArrayList<TimeBean>>>(mContext) {
            override fun onSuccess(success: BaseResponse<ArrayList<TimeBean>>?) {
                if (mRootView != null && success != null) {
                    val data = success.data
                    if (data != null) mRootView?.setData3(data)
                }
            }
        })
    }

    override fun getData4(url: String, params: HttpParams) {
        // Same pattern as getData3, but with QuantumX elements and setData4.
        OkGo.post<BaseResponse<ArrayList<QuantumX>>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<ArrayList<QuantumX>>>(mContext) {
            override fun onSuccess(success: BaseResponse<ArrayList<QuantumX>>?) {
                if (mRootView != null && success != null) {
                    val data = success.data
                    if (data != null) mRootView?.setData4(data)
                }
            }
        })
    }
}
