/*
 * Posts the caller's params to the URL returned by StringUrlUtils.addString and, when a response
 * arrives, gives its list of JoinBean to the Join2Contract view through setData.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.JoinBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.Join2Contract
import com.zalmelix.kequanandroid.util.StringUrlUtils

import java.util.ArrayList

class Join2Presenter(context: Context) : BasePresenter<Join2Contract.View>(context),
    Join2Contract.Presenter {
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<JoinBean>>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<ArrayList<JoinBean>>>(mContext) {
            override fun onSuccess(success: BaseResponse<ArrayList<JoinBean>>?) {
                // A detached view, a null response or null data each end the callback without
                // touching the view, but an empty list is non-null and still reaches setData.
                if (mRootView != null) {
                    success?.data?.let { mRootView?.setData(it) }
                }
            }

        })
    }

}
