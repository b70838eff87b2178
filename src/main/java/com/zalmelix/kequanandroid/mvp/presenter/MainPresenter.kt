/*
 * Fetches CityBean data for the main screen: getData posts the params to the URL that
 * StringUrlUtils.addString builds, and the JSON callback passes the parsed data to the view's
 * setData.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.CityBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.MainContract
import com.zalmelix.kequanandroid.util.StringUrlUtils


class MainPresenter(context: Context) : BasePresenter<MainContract.View>(context), MainContract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        // The request is tagged with mContext, so OkGo can cancel it by that tag.
        OkGo.post<BaseResponse<CityBean>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<CityBean>>(mContext) {
                    override fun onSuccess(success: BaseResponse<CityBean>?) {
                        // If mRootView, the response or its data field is null, the view hears
                        // nothing.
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
