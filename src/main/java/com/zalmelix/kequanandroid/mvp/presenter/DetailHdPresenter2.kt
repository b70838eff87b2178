/*
 * Serves a DetailHdContract2 view with three separate POST requests whose replies go to setData,
 * setData2 and setData3 in turn. The first expects an ACBean in data and the second a list of
 * PersonBean. The third carries no data, so only its msg string is forwarded. All three pass the
 * url through StringUrlUtils.addString, tag the request with mContext and run asynchronously
 * through OkGo. The view is reached through mRootView only when each answer arrives, and the
 * methods keep no state between calls.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.ACBean
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.PersonBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.DetailHdContract2
import com.zalmelix.kequanandroid.util.StringUrlUtils

class DetailHdPresenter2 constructor(context: Context) :
        BasePresenter<DetailHdContract2.View>(context), DetailHdContract2.Presenter {

    /**
     * The caller builds params, and they are posted as given.
     */
    override fun getData(url: String,params: HttpParams) {
        OkGo.post<BaseResponse<ACBean>>(StringUrlUtils.addString(url)) //添加网址
                .tag(mContext)                                               //添加tag
                .params(params)
                .execute(object : JsonCallback<BaseResponse<ACBean>>(mContext) {
                    // The view is updated only when it is still attached and the reply has a
                    // non-null data field.
                    override fun onSuccess(success: BaseResponse<ACBean>?) {
                        if (mRootView != null) {
                            success?.data?.let {
                                mRootView?.setData(it)
                            }
                        }
                    }
                })

    }

    /**
     * Fetches a list of PersonBean the same way getData fetches its single ACBean.
     */
    override fun getData2(url: String,params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<PersonBean>>>(StringUrlUtils.addString(url))     //添加网址
                .tag(mContext)                                               //添加tag
                .params(params)

                .execute(object : JsonCallback<BaseResponse<ArrayList<PersonBean>>>(mContext) {
                    // setData2 also receives an empty list; a null data field or a cleared
                    // mRootView means no call at all.
                    override fun onSuccess(success: BaseResponse<ArrayList<PersonBean>>?) {
                        if (mRootView != null) {
                            success?.data?.let {
                                mRootView?.setData2(it)
                            }
                        }
                    }
                })

    }

    /**
     * Only the msg field matters here, because the expected body is BaseResponse<Void>.
     */
    override fun getData3(url: String,params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)) //添加网址
                .tag(mContext)                                               //添加tag
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                    // A missing msg or a detached view skips setData3, and errors are not passed
                    // on from this override.
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mRootView != null) {
                            success?.msg?.let {
                                mRootView?.setData3(it)
                            }
                        }
                    }
                })

    }
}
