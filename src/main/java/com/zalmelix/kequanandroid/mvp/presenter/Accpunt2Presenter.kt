/*
 * Loads a list of AccBean2 for the Accpunt2Contract view by POSTing the supplied params through
 * OkGo and giving the response's data list to setData.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.AccBean2
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.Accpunt2Contract
import com.zalmelix.kequanandroid.util.StringUrlUtils

import java.util.ArrayList

class Accpunt2Presenter(context: Context) : BasePresenter<Accpunt2Contract.View>(context), Accpunt2Contract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        // The body is decoded as BaseResponse of ArrayList<AccBean2>, the URL is rewritten by
        // StringUrlUtils.addString, and mContext serves as the OkGo tag for cancelling by context.
        OkGo.post<BaseResponse<ArrayList<AccBean2>>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<ArrayList<AccBean2>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<ArrayList<AccBean2>>?) {
                        // Only null is filtered, so an empty list still reaches setData, while a
                        // missing view, response or data list means the view is never called.
                        if (mRootView != null && success != null) {
                            val data = success.data
                            if (data != null) {
                                mRootView?.setData(data)
                            }
                        }
                    }
                })
    }
}
