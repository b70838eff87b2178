/*
 * Fetches one DetailBean6 by POST with the caller's params and hands it to setData on the view.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.DetailBean6
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.Goods3DetailContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class Goods3DetailPresenter(context: Context) : BasePresenter<Goods3DetailContract.View>(context) ,Goods3DetailContract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<DetailBean6>>(StringUrlUtils.addString(url)).tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<DetailBean6>>(mContext){
                override fun onSuccess(success: BaseResponse<DetailBean6>?) {
                    // Delivery needs a still-attached view, a parsed response and a non-null data
                    // object; if any is missing, the result is dropped and setData is not called.
                    if (mRootView != null && success != null) {
                        success.data?.let{
                            mRootView?.setData(it)
                        }
                    }
                }
            })

    }
}
