/*
 * Loads two lists for a KcContract view with separate POST requests: getData decodes a list of
 * HDBeanX for setData, and getData2 decodes a list of SortBean for setData2. Each call stands
 * alone and shares only mContext, used as both the request tag and the callback's context, so the
 * responses may arrive and reach the view in either order.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.HDBeanX
import com.zalmelix.kequanandroid.bean.SortBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.KcContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

import java.util.ArrayList

class KcPresenter(context: Context) : BasePresenter<KcContract.View>(context), KcContract.Presenter {
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<HDBeanX>>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<ArrayList<HDBeanX>>>(mContext) {
            override fun onSuccess(success: BaseResponse<ArrayList<HDBeanX>>?) {
                if (mRootView != null) {
                    success?.data?.let { mRootView?.setData(it) }
                }
            }
        })
    }

    override fun getData2(url: String, params: HttpParams) {

        // Same pattern as getData with a different element type; a null data field means setData2
        // is skipped instead of being given an empty list.
        OkGo.post<BaseResponse<ArrayList<SortBean>>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<ArrayList<SortBean>>>(mContext) {
            override fun onSuccess(success: BaseResponse<ArrayList<SortBean>>?) {
                if (mRootView != null) {
                    success?.data?.let { mRootView?.setData2(it) }
                }
            }
        })
    }
}
