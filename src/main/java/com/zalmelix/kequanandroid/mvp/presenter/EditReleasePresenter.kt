/*
 * Sends four independent POST requests with differently typed replies and routes each parsed
 * result to its matching setter on the attached view: getData goes to setData, getData2 to
 * setData2, and so on. Each call builds its URL through StringUrlUtils.addString, posts the
 * caller's params, and hands the reply to a JsonCallback bound to the same context. No state is
 * kept between calls, so they may run in any order and their results arrive as the server answers.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.AdrBean
import com.zalmelix.kequanandroid.bean.HDBean9
import com.zalmelix.kequanandroid.bean.SortBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.EditReleaseContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class EditReleasePresenter(context: Context) : BasePresenter<EditReleaseContract.View>(context) ,EditReleaseContract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        // Tagging with mContext groups this request with the others from the same context, so OkGo
        // can cancel them together by that tag.
        OkGo.post<BaseResponse<ArrayList<AdrBean>>>(StringUrlUtils.addString(url)).tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<ArrayList<AdrBean>>>(mContext){
                override fun onSuccess(success: BaseResponse<ArrayList<AdrBean>>?) {
                    // The view may be gone when the answer arrives; then, or when no body was
                    // parsed, the result is dropped without telling the view.
                    if (mRootView != null && success != null) {
                        success.data?.let{
                            mRootView?.setData(it)
                        }
                    }
                }
            })

    }

    override fun getData2(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<SortBean>>>(StringUrlUtils.addString(url)).tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<ArrayList<SortBean>>>(mContext){
                override fun onSuccess(success: BaseResponse<ArrayList<SortBean>>?) {
                    if (mRootView != null && success != null) {
                        success.data?.let{
                            mRootView?.setData2(it)
                        }
                    }
                }
            })

    }

    override fun getData3(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)).tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext){
                // The body is typed Void, so only the message string is passed on; a reply without
                // msg reaches the view as nothing at all.
                override fun onSuccess(success: BaseResponse<Void>?) {
                    if (mRootView != null && success != null) {
                        success.msg?.let{
                            mRootView?.setData3(it)
                        }
                    }
                }
            })

    }

    override fun getData4(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<HDBean9>>(StringUrlUtils.addString(url)).tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<HDBean9>>(mContext){
                override fun onSuccess(success: BaseResponse<HDBean9>?) {
                    if (mRootView != null && success != null) {
                        success.data?.let{
                            mRootView?.setData4(it)
                        }
                    }
                }
            })

    }
}
