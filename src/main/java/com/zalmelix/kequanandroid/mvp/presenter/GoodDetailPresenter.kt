/*
 * Issues three independent POST requests, for a GoodsBean, a list of TimeBean and a list of
 * QuantumX, and forwards each to setData, setData2 or setData3 on the view. Every request goes to
 * the URL produced by StringUrlUtils.addString with the caller's params and is tagged with the
 * context. The presenter holds no state between calls, so the three may be fired in any order and
 * their results arrive as the server answers.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.GoodsBean
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.QuantumX
import com.zalmelix.kequanandroid.bean.TimeBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.GoodDetailContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class GoodDetailPresenter(context: Context) : BasePresenter<GoodDetailContract.View>(context),GoodDetailContract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<GoodsBean>>(StringUrlUtils.addString(url)).tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<GoodsBean>>(mContext){
                override fun onSuccess(success: BaseResponse<GoodsBean>?) {
                    // The view is only updated while attached and only when the reply parsed and
                    // carries data; otherwise nothing is delivered for this call.
                    if (mRootView != null && success != null) {
                        success.data?.let{
                            mRootView?.setData(it)
                        }
                    }
                }
            })

    }

    override fun getData2(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<TimeBean>>>(StringUrlUtils.addString(url)).tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<ArrayList<TimeBean>>>(mContext){
                override fun onSuccess(success: BaseResponse<ArrayList<TimeBean>>?) {
                    if (mRootView != null && success != null) {
                        success.data?.let{
                            mRootView?.setData2(it)
                        }
                    }
                }
            })

    }

    override fun getData3(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<QuantumX>>>(StringUrlUtils.addString(url)).tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<ArrayList<QuantumX>>>(mContext){
                // As with the other two calls, an empty list is still delivered, while a null data
                // field is skipped.
                override fun onSuccess(success: BaseResponse<ArrayList<QuantumX>>?) {
                    if (mRootView != null && success != null) {
                        success.data?.let{
                            mRootView?.setData3(it)
                        }
                    }
                }
            })

    }
}
