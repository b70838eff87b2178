/*
 * Serves four independent requests for the view: getData sends a list of AdrBean to setData,
 * getData2 a list of SortBean to setData2, getData3 a data-less reply whose msg goes to setData3,
 * and getData4 a KEBean to setData4. Each one posts params to the StringUrlUtils.addString form of
 * url, tagged with mContext. The requests run asynchronously. When several start together, the
 * setters are called in the order the answers arrive, not in the order of the calls.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.AdrBean
import com.zalmelix.kequanandroid.bean.KEBean
import com.zalmelix.kequanandroid.bean.SortBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.Release29Contract
import com.zalmelix.kequanandroid.util.StringUrlUtils

import java.util.ArrayList

class Release29Presenter(context: Context) : BasePresenter<Release29Contract.View>(context), Release29Contract.Presenter {

    /**
     * Every callback below keeps the same rule: nothing reaches the view unless mRootView, the
     * response and the wanted field are all non-null.
     */
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<AdrBean>>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<ArrayList<AdrBean>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<ArrayList<AdrBean>>?) {
                        if (mRootView != null && success != null) {
                            val data = success.data
                            // An empty address list still passes the null check and reaches
                            // setData.
                            if (data != null) {
                                mRootView?.setData(data)
                            }
                        }
                    }
                })
    }

    override fun getData2(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<SortBean>>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<ArrayList<SortBean>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<ArrayList<SortBean>>?) {
                        if (mRootView != null && success != null) {
                            val data = success.data
                            // A null SortBean list is dropped; an empty one is passed on.
                            if (data != null) {
                                mRootView?.setData2(data)
                            }
                        }
                    }
                })
    }

    /**
     * The reply is typed Void, so only its msg text is passed on, through setData3.
     */
    override fun getData3(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mRootView != null && success != null) {
                            val msg = success.msg
                            if (msg != null) {
                                mRootView?.setData3(msg)
                            }
                        }
                    }
                })
    }

    /**
     * Unlike the two list calls, this one yields a single KEBean.
     */
    override fun getData4(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<KEBean>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<KEBean>>(mContext) {
                    override fun onSuccess(success: BaseResponse<KEBean>?) {
                        if (mRootView != null && success != null) {
                            val data = success.data
                            if (data != null) {
                                mRootView?.setData4(data)
                            }
                        }
                    }
                })
    }
}
