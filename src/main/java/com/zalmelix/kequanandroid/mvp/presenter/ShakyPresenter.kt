/*
 * Loads two lists by POST for the ShakyContract view: SortBean items through getData and HomeBean
 * items through getData2. The two requests share nothing but mContext, which serves as both the
 * callback's context and the request tag. Either can be called alone or both together, and their
 * replies may arrive in any order.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.HomeBean
import com.zalmelix.kequanandroid.bean.SortBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.ShakyContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class ShakyPresenter(context: Context) : BasePresenter<ShakyContract.View>(context), ShakyContract.Presenter {
    override fun getData(url:String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<SortBean>>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<ArrayList<SortBean>>>(mContext) {
            override fun onSuccess(t: BaseResponse<ArrayList<SortBean>>?) {
                if (mRootView != null && t != null && t.data != null) {
                    mRootView?.setData(t.data!!)
                }
            }
        })
    }

    override fun getData2(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<HomeBean>>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<ArrayList<HomeBean>>>(mContext) {
            override fun onSuccess(t: BaseResponse<ArrayList<HomeBean>>?) {
                // The result goes to setData2, separate from setData, so the view can tell the two
                // lists apart whichever reply comes first.
                if (mRootView != null && t != null && t.data != null) {
                    mRootView?.setData2(t.data!!)
                }
            }
        })
    }
}
