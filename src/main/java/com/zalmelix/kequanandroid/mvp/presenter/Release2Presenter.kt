/*
 * Sends POST requests for one screen and passes the parsed results to its Release2Contract view: a
 * list of AdrBean, a list of SortBean, and a server message for a call whose body is Void. Each
 * method passes url through StringUrlUtils.addString, attaches the caller's HttpParams, tags the
 * request with mContext so all requests from that context share one tag, and hands the reply to a
 * JsonCallback. Replies arrive asynchronously, so each onSuccess checks mRootView and the needed
 * field before calling the matching setter. Only onSuccess is overridden, so a failed request
 * never reaches setData, setData2 or setData3 from here.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.AdrBean
import com.zalmelix.kequanandroid.bean.SortBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.Release2Contract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class Release2Presenter (context: Context) : BasePresenter<Release2Contract.View>(context), Release2Contract.Presenter {
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<AdrBean>>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<ArrayList<AdrBean>>>(mContext) {
            override fun onSuccess(t: BaseResponse<ArrayList<AdrBean>>?) {
                // A reply whose data is null is dropped, so the view keeps whatever it showed
                // before.
                if (mRootView != null && t != null && t.data != null) {
                    mRootView?.setData(t.data!!)
                }
            }
        })
    }

    override fun getData2(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<SortBean>>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<ArrayList<SortBean>>>(mContext) {
            override fun onSuccess(t: BaseResponse<ArrayList<SortBean>>?) {
                if (mRootView != null && t != null && t.data != null) {
                    mRootView?.setData2(t.data!!)
                }
            }
        })
    }

    override fun getData3(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
            override fun onSuccess(t: BaseResponse<Void>?) {
                if (mRootView != null && t != null && t.msg != null) {
                    mRootView?.setData3(t.msg!!)
                }
            }
        })
    }
}
