/*
 * Loads a list of CurriculumBean items and runs a second, message-only request for the same view.
 * getData parses data as an ArrayList of CurriculumBean and hands the whole list to setData.
 * getData2 reads msg from a Void-typed reply and sends it to setData2. Both post params to a url
 * passed through StringUrlUtils.addString and tag the request with mContext; neither overrides
 * onError.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.CurriculumBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.Curriculum1Contract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class Curriculum1Presenter(context: Context) : BasePresenter<Curriculum1Contract.View>(context), Curriculum1Contract.Presenter{
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<CurriculumBean>>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<ArrayList<CurriculumBean>>>(mContext){
                    // Only a null list is filtered out. An empty list with zero items still
                    // reaches setData, so the view must handle an empty result itself.
                    override fun onSuccess(success: BaseResponse<ArrayList<CurriculumBean>>?) {
                        if (mRootView != null && success != null){
                            val setData = success.data
                            if (setData != null){
                                mRootView?.setData(setData)
                            }
                        }
                    }
                })
    }

    /**
     * Same flow as getData, but the result is text: msg goes to setData2 rather than setData, so
     * the view can tell the two replies apart.
     */
    override fun getData2(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext){
                    // A null msg, a null reply or a detached view ends here with no setData2 call.
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mRootView != null && success != null){
                            val setData = success.msg
                            if (setData != null){
                                mRootView?.setData2(setData)
                            }
                        }
                    }
                })
    }
}
