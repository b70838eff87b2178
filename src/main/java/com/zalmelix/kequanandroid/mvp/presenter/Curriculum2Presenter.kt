/*
 * Loads a list of CurricumBean2 items and runs a second, message-only request for the same view.
 * getData parses data as an ArrayList of CurricumBean2 and passes the whole list to setData.
 * getData2 reads msg from a Void-typed reply and sends it to setData2. Both post params to a url
 * passed through StringUrlUtils.addString and tag the request with mContext; neither overrides
 * onError.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.CurricumBean2
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.Curriculum2Contract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class Curriculum2Presenter(context: Context) : BasePresenter<Curriculum2Contract.View>(context), Curriculum2Contract.Presenter{
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<CurricumBean2>>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<ArrayList<CurricumBean2>>>(mContext){
                    // Only a null list is dropped. An empty list still reaches setData, so showing
                    // an empty state is left to the view.
                    override fun onSuccess(success: BaseResponse<ArrayList<CurricumBean2>>?) {
                        if (mRootView != null && success != null){
                            val setData = success.data
                            if (setData != null){
                                mRootView?.setData(setData)
                            }
                        }
                    }
                })
    }

    /**
     * Same post pattern as getData, but only the reply text matters: msg goes to setData2,
     * separate from the list delivered by setData.
     */
    override fun getData2(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext){
                    // A null msg, a null reply or a detached view means setData2 is not called.
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mRootView != null && success != null){
                            val setData = success.msg
                            if (setData != null){
                                mRootView?.setData2(setData)
                            }
                        }
                    }
                })
    }
}
