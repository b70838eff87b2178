/*
 * Loads a MyInfoBean for the AccountContract view by POSTing the supplied params through OkGo and
 * passing the response's data field to setData.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.MyInfoBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.AccountContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class AccountPresenter(context: Context) : BasePresenter<AccountContract.View>(context), AccountContract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        // The request goes to StringUrlUtils.addString(url), not the raw url, and carries mContext
        // as its OkGo tag so it can be cancelled along with other requests for that context.
        OkGo.post<BaseResponse<MyInfoBean>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<MyInfoBean>>(mContext) {
                    override fun onSuccess(success: BaseResponse<MyInfoBean>?) {
                        // Three null checks (view, response and data) guard the hand-off; if any
                        // one fails, the result is dropped without notice.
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
