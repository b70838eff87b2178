/*
 * Runs two registration requests whose answers carry no data: getData and getData2 both post
 * params to the StringUrlUtils.addString form of url and differ only in whether the server's msg
 * goes to setData or setData2.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.RegisterContract
import com.zalmelix.kequanandroid.util.StringUrlUtils


class RegisterPresenter(context: Context) : BasePresenter<RegisterContract.View>(context), RegisterContract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // A null view, response or msg drops the answer without any call to the
                        // view.
                        if (mRootView != null && success != null) {
                            val msg = success.msg
                            if (msg != null) {
                                mRootView?.setData(msg)
                            }
                        }
                    }
                })
    }

    /**
     * Both calls share one response shape, so the view learns which request answered only from
     * which setter is called; swapping the setters would mix up the two answers.
     */
    override fun getData2(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                    // Same null rules as the callback in getData.
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mRootView != null && success != null) {
                            val msg = success.msg
                            if (msg != null) {
                                mRootView?.setData2(msg)
                            }
                        }
                    }
                })
    }
}
