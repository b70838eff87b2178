/*
 * Requests a list of JoinBean by POST and delivers it to the Join3Contract view; only onSuccess is
 * overridden, so this class calls the view only after a response has been decoded.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.JoinBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.Join3Contract
import com.zalmelix.kequanandroid.util.StringUrlUtils

import java.util.ArrayList

class Join3Presenter(context: Context) : BasePresenter<Join3Contract.View>(context),
    Join3Contract.Presenter {
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<JoinBean>>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<ArrayList<JoinBean>>>(mContext) {
            override fun onSuccess(success: BaseResponse<ArrayList<JoinBean>>?) {
                // Both mRootView and success.data must be non-null for setData to run, so a
                // response whose data is null leaves the view unchanged.
                if (mRootView != null) {
                    success?.data?.let { mRootView?.setData(it) }
                }
            }
        })
    }

}
