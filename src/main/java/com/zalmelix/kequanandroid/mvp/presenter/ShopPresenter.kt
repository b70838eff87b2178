/*
 * Sends one POST with the caller's HttpParams tagged with mContext, and on success passes only the
 * server's msg text to the ShopContract view, since the body type is Void; a missing msg or a
 * detached view means nothing is shown.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.ShopContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class ShopPresenter(context: Context) : BasePresenter<ShopContract.View>(context), ShopContract.Presenter {
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
            override fun onSuccess(t: BaseResponse<Void>?) {
                if (mRootView != null && t != null && t.msg != null) {
                    mRootView?.setData(t.msg!!)
                }
            }
        })
    }
}
