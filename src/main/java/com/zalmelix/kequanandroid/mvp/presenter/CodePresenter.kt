/*
 * Posts params to the url returned by StringUrlUtils.addString and, when the reply arrives, passes
 * its msg to the view's setData. The body is typed Void, so only msg matters. The request is
 * tagged with mContext, which lets OkGo cancel it by that tag.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.CodeContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class CodePresenter(context: Context) : BasePresenter<CodeContract.View>(context), CodeContract.Presenter{
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext){
                    // For example, a msg of "sent" reaches setData as "sent". A null msg, a null
                    // reply or a detached view means no call, and failures get only JsonCallback's
                    // handling.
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
