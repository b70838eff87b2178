/*
 * Runs four POST requests for the AddTimeContract view through OkGo. Each one is tagged with the
 * context and sent to StringUrlUtils.addString of the given URL. The first two decode list bodies
 * of KcBean and Tiame888 and pass the data to setData and setData2. The last two decode a Void
 * body and pass only the response message to setData3 and setData4. Each callback quietly does
 * nothing when the view, the response or the field it reads is null.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.KcBean
import com.zalmelix.kequanandroid.bean.Tiame888
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.AddTimeContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

import java.util.ArrayList

class AddTimePresenter(context: Context) : BasePresenter<AddTimeContract.View>(context), AddTimeContract.Presenter {

    /**
     * Delivers the KcBean list to setData, and because only null is filtered, an empty list still
     * reaches the view.
     */
    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<KcBean>>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<ArrayList<KcBean>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<ArrayList<KcBean>>?) {
                        if (mRootView != null && success != null) {
                            val data = success.data
                            if (data != null) {
                                mRootView?.setData(data)
                            }
                        }
                    }
                })
    }

    /**
     * Follows the same flow as getData but is typed for Tiame888 and routed to setData2, so each
     * list arrives through its own setter.
     */
    override fun getData2(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<Tiame888>>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<ArrayList<Tiame888>>>(mContext) {
                    override fun onSuccess(success: BaseResponse<ArrayList<Tiame888>>?) {
                        if (mRootView != null && success != null) {
                            val data = success.data
                            if (data != null) {
                                mRootView?.setData2(data)
                            }
                        }
                    }
                })
    }

    override fun getData3(url: String, params: HttpParams) {
        // With a Void type parameter the data field carries nothing, so success.msg is the only
        // result passed on, and a null message means setData3 is skipped.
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
     * Identical to getData3 except that it targets setData4, which lets the view tell the two
     * outcomes apart even though both deliver only a message.
     */
    override fun getData4(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mRootView != null && success != null) {
                            val msg = success.msg
                            if (msg != null) {
                                mRootView?.setData4(msg)
                            }
                        }
                    }
                })
    }
}
