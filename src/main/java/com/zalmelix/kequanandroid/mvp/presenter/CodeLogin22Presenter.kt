/*
 * Drives two requests for one view with the same OkGo post-and-callback pattern. Each posts params
 * to a url first rewritten by StringUrlUtils.addString, and each is tagged with mContext so OkGo
 * can cancel pending requests by that tag. getData reports the server msg through setData.
 * getData2 reports its msg through setData2 and also calls Error when the request fails. Neither
 * reads body data, since both replies are typed Void.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.CodeLogin22Contract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class CodeLogin22Presenter(context: Context) : BasePresenter<CodeLogin22Contract.View>(context), CodeLogin22Contract.Presenter{
    /**
     * The call returns at once; the result arrives later in onSuccess, so setData is never called
     * before this method has returned.
     */
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext){
                    // Both mRootView and msg are checked, so a view detached before the reply, or
                    // a reply whose msg is null, gives no view call at all.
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

    override fun getData2(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext){
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mRootView != null && success != null){
                            val setData = success.msg
                            if (setData != null){
                                mRootView?.setData2(setData)
                            }
                        }
                    }

                    // super.onError runs first so JsonCallback keeps its own failure handling;
                    // then the safe call reaches Error only if a view is still attached. Only
                    // getData2 has this hook.
                    override fun onError(response: Response<BaseResponse<Void>>?) {
                        super.onError(response)
                        mRootView?.Error()
                    }
                })
    }
}
