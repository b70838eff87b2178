/*
 * Posts the community request to the url from StringUrlUtils.addString and forwards the reply's
 * msg to the view's setData. The request is tagged with mContext so OkGo can cancel it by tag, and
 * the Void body type means nothing but msg is read.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.CommunityContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class CommunityPresenter(context: Context) : BasePresenter<CommunityContract.View>(context), CommunityContract.Presenter{
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext){
                    // Nothing reaches the view unless the view is attached and both the reply and
                    // its msg are non-null. With no onError override, a failed post leaves the
                    // view uncalled by this class.
                    override fun onSuccess(success: BaseResponse<Void>?) {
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
