/*
 * Posts the caller's params and delivers the parsed list of EvaluateInfo to the view via setData;
 * the request is tagged with the context so it can be cancelled by that tag.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.EvaluateInfo
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.Goods3Contract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class Goods3Presenter(context: Context) : BasePresenter<Goods3Contract.View>(context) ,Goods3Contract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<EvaluateInfo>>>(StringUrlUtils.addString(url)).tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<ArrayList<EvaluateInfo>>>(mContext){
                override fun onSuccess(success: BaseResponse<ArrayList<EvaluateInfo>>?) {
                    // An empty list is still forwarded, so the view must handle zero items; a null
                    // data field or a detached view means setData is never called.
                    if (mRootView != null && success != null) {
                        success.data?.let{
                            mRootView?.setData(it)
                        }
                    }
                }
            })

    }
}
