/*
 * Fetches one BuyBean by POST and passes it to the KcDetailContract view's setData once the
 * response has been decoded.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.BuyBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.KcDetailContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class KcDetailPresenter(context: Context) : BasePresenter<KcDetailContract.View>(context), KcDetailContract.Presenter {
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<BuyBean>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<BuyBean>>(mContext) {
            override fun onSuccess(success: BaseResponse<BuyBean>?) {
                // The mRootView check and the safe calls on success and data mean that a detached
                // view, a null body or a null BuyBean each end the callback silently.
                if (mRootView != null) {
                    success?.data?.let { mRootView?.setData(it) }
                }
            }

        })
    }
}
