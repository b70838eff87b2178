/*
 * Sends POST requests and hands the server's reply to the attached view. getData passes the
 * reply's msg text to setData, and getData2 passes the list of ZfbBean records to setData2. Both
 * tag the request with the context and read results only in JsonCallback.onSuccess. A null reply,
 * a null field or no attached view means nothing is delivered.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.ZfbBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.WithdrawalContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class WithdrawalPresenter(context: Context) : BasePresenter<WithdrawalContract.View>(context), WithdrawalContract.Presenter {

    /**
     * The reply body is typed Void, so only the msg text is read from it.
     */
    override fun getData(url: String, params: HttpParams) {

        // The tag marks the request with this context, so OkGo can find it by that tag.
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url))
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    success?.let {
                        it.msg?.let {
                            mRootView?.setData(it)
                        }
                    }
                }
            })
    }

    override fun getData2(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<ZfbBean>>>(StringUrlUtils.addString(url))
            .tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<ArrayList<ZfbBean>>>(mContext) {
                override fun onSuccess(success: BaseResponse<ArrayList<ZfbBean>>?) {
                    success?.let {
                        // Only data is forwarded. An empty list still reaches setData2, while a
                        // null one does not.
                        it.data?.let {
                            mRootView?.setData2(it)
                        }
                    }
                }
            })
    }
}
