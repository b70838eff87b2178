/*
 * Posts form parameters to a given endpoint with OkGo and hands the reply to the bound
 * Social1Contract.View. getData expects a list of ScoialBean and forwards it to setData. getData2
 * and getData3 expect no data part, so they forward only the reply's message, to setData2 and
 * setData3. Each call runs on its own and asynchronously, so replies may arrive in any order. A
 * reply is dropped when mRootView is null, when the response is null, or when the field it needs
 * is null.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.ScoialBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.Social1Contract
import com.zalmelix.kequanandroid.util.StringUrlUtils

import java.util.ArrayList

class Social1Presenter(context: Context) : BasePresenter<Social1Contract.View>(context), Social1Contract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        // The url goes through StringUrlUtils.addString first, and the request is tagged with
        // mContext so OkGo can cancel it by that tag; an empty list still reaches setData.
        OkGo.post<BaseResponse<ArrayList<ScoialBean>>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<ArrayList<ScoialBean>>>(mContext) {
            override fun onSuccess(success: BaseResponse<ArrayList<ScoialBean>>?) {
                if (mRootView != null && success != null) {
                    val data = success.data
                    if (data != null) mRootView?.setData(data)
                }
            }
        })
    }

    override fun getData2(url: String, params: HttpParams) {
        // Same flow as getData, but only msg is read.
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
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
            override fun onSuccess(success: BaseResponse<Void>?) {
                if (mRootView != null && success != null) {
                    val msg = success.msg
                    if (msg != null) mRootView?.setData3(msg)
                }
            }
        })
    }
}
