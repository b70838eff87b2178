/*
 * Posts the caller's params and delivers the parsed list of FlowerBean to the view through
 * setData. The request is tagged with the context so OkGo can cancel it by that tag.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.FlowerBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.FlowerContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class FlowerPresenter(context: Context) : BasePresenter<FlowerContract.View>(context),FlowerContract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<FlowerBean>>>(StringUrlUtils.addString(url)).tag(mContext)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<ArrayList<FlowerBean>>>(mContext){
                // A null list or a detached view ends here with no callback, so the view keeps
                // what it showed before; an empty list is still passed on.
                override fun onSuccess(success: BaseResponse<ArrayList<FlowerBean>>?) {
                    if (mRootView != null && success != null) {
                        success.data?.let{
                            mRootView?.setData(it)
                        }
                    }
                }
            })

    }
}
