/*
 * Posts the given parameters with OkGo and hands the QDBean found in the reply's data to
 * SplahContract.View.setData. The url is first passed through StringUrlUtils.addString, and the
 * request is tagged with mContext. When the view, the response or the data is null, setData is
 * never called, and failures are left to JsonCallback.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.QDBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.SplahContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class SplahPresenter(context: Context) : BasePresenter<SplahContract.View>(context), SplahContract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<QDBean>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<QDBean>>(mContext) {
            override fun onSuccess(success: BaseResponse<QDBean>?) {
                if (mRootView != null && success != null) {
                    val data = success.data
                    if (data != null) mRootView?.setData(data)
                }
            }
        })
    }
}
