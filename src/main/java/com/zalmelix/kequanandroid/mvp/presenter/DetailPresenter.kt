/*
 * Feeds a DetailContract view from three unrelated POST requests. getData delivers an ACBean from
 * the reply's data to setData. getData2 delivers a list of PersonBean to setData2. getData3
 * delivers only the msg text to setData3. Each request goes to the address
 * StringUrlUtils.addString builds from the given url, is tagged with mContext, and answers
 * asynchronously into its own JsonCallback. mRootView is checked only at reply time, so a view
 * detached in the meantime gets nothing, and since no state is shared the calls can overlap
 * freely.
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
import com.zalmelix.kequanandroid.mvp.contract.DetailContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class DetailPresenter constructor(context: Context) :
        BasePresenter<DetailContract.View>(context), DetailContract.Presenter {

    /**
     * params go into the POST body unchanged, and the reply is handled only in the onSuccess
     * override.
     */
    override fun getData(url: String,params: HttpParams) {
        OkGo.post<BaseResponse<ACBean>>(StringUrlUtils.addString(url)) //添加网址
                .tag(mContext)                                               //添加tag
                .params(params)
                .execute(object : JsonCallback<BaseResponse<ACBean>>(mContext) {
                    // Both a null reply and a null data field stop here, as does a cleared
                    // mRootView.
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
     * Same shape as getData, but the data field is parsed as a list of PersonBean.
     */
    override fun getData2(url: String,params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<PersonBean>>>(StringUrlUtils.addString(url))     //添加网址
                .tag(mContext)                                               //添加tag
                .params(params)

                .execute(object : JsonCallback<BaseResponse<ArrayList<PersonBean>>>(mContext) {
                    // An empty list still reaches setData2, because let only tests for null.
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
     * The body is declared as BaseResponse<Void>, so the only value passed on is msg.
     */
    override fun getData3(url: String,params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)) //添加网址
                .tag(mContext)                                               //添加tag
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                    // setData3 runs only for a non-null msg while the view is attached; failures
                    // are not forwarded here.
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
