/*
 * Runs three independent POST calls for the SendFlowersContract view: one returns a list of
 * HdBean, one returns only a message, and one returns a single NumBean. Each passes url through
 * StringUrlUtils.addString, tags the request with mContext, and forwards the parsed value on
 * success if the view is still attached and the value is non-null.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.HdBean
import com.zalmelix.kequanandroid.bean.NumBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.SendFlowersContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class SendFlowersPresenter(context: Context) : BasePresenter<SendFlowersContract.View>(context), SendFlowersContract.Presenter {
	override fun getData(url:String,params: HttpParams) {
		OkGo.post<BaseResponse<ArrayList<HdBean>>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<ArrayList<HdBean>>>(mContext) {
			override fun onSuccess(t: BaseResponse<ArrayList<HdBean>>?) {
				if (mRootView != null && t != null && t.data != null) {
					mRootView?.setData(t.data!!)
				}
			}
		})
	}

	override fun getData2(url:String,params: HttpParams) {
		OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
			override fun onSuccess(t: BaseResponse<Void>?) {
				// Only msg is checked here because a Void body has no data to pass on.
				if (mRootView != null && t != null && t.msg != null) {
					mRootView?.setData2(t.msg!!)
				}
			}
		})
	}

	override fun getData3(url:String,params: HttpParams) {
		OkGo.post<BaseResponse<NumBean>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<NumBean>>(mContext) {
			override fun onSuccess(t: BaseResponse<NumBean>?) {
				// NumBean is a single object rather than a list, so setData3 receives one value
				// per successful reply.
				if (mRootView != null && t != null && t.data != null) {
					mRootView?.setData3(t.data!!)
				}
			}
		})
	}
}
