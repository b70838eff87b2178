/*
 * Posts the consult request through StringUrlUtils.addString, tagged with mContext, and passes the
 * reply's msg to the view's setData. The body is declared as BaseResponse<String>, but only msg is
 * forwarded; data is parsed yet never read here.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.ConsultContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class ConsultPresenter(context: Context) : BasePresenter<ConsultContract.View>(context), ConsultContract.Presenter{
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<String>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<String>>(mContext){
                    // A detached view, a null reply or a null msg ends the callback with no view
                    // call. Any string in data, even a non-empty one, is ignored.
                    override fun onSuccess(success: BaseResponse<String>?) {
                        if (mRootView != null && success != null){
                            val setData = success.msg
                            if (setData != null){
                                mRootView?.setData(setData)
                            }
                        }
                    }
                })
    }
}
