/*
 * Loads a list of MessageBean for the view: getData posts params to the URL built by
 * StringUrlUtils.addString, and the JSON callback passes the list to setData.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.MessageBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.Message1Contract
import com.zalmelix.kequanandroid.util.StringUrlUtils

import java.util.ArrayList

class Message1Presenter(context: Context) : BasePresenter<Message1Contract.View>(context), Message1Contract.Presenter {

    /**
     * Each call starts a new request; nothing here cancels an earlier one still in flight.
     */
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<MessageBean>>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<ArrayList<MessageBean>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<ArrayList<MessageBean>>?) {
                        if (mRootView != null && success != null) {
                            val data = success.data
                            // Only a null list is dropped; an empty list still reaches setData, so
                            // the view sees zero messages rather than no call at all.
                            if (data != null) {
                                mRootView?.setData(data)
                            }
                        }
                    }
                })
    }
}
