/*
 * Loads a list of AdrBean for the AddressContract view by POSTing the supplied params through OkGo
 * and passing the response's data list to setData.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.AdrBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.AddressContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

import java.util.ArrayList

class AddressPresenter(context: Context) : BasePresenter<AddressContract.View>(context), AddressContract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        // The URL goes through StringUrlUtils.addString first, and mContext is the OkGo tag, so
        // the request can be cancelled together with others tagged by that context.
        OkGo.post<BaseResponse<ArrayList<AdrBean>>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<ArrayList<AdrBean>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<ArrayList<AdrBean>>?) {
                        // Only null values stop delivery, so an empty address list still reaches
                        // setData, while a missing view, response or data list drops the result.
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
