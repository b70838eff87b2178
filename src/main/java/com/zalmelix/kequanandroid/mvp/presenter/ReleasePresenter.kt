/*
 * Fetches lists of AdrBean and SortBean by POST and sends one call whose reply carries only a
 * message, handing each result to the ReleaseContract view. Every request goes to the address
 * returned by StringUrlUtils.addString, carries the caller's HttpParams and is tagged with
 * mContext. Results are delivered only on success, and only while the view is still attached and
 * the needed field is present.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.AdrBean
import com.zalmelix.kequanandroid.bean.SortBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.ReleaseContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class ReleasePresenter (context: Context) : BasePresenter<ReleaseContract.View>(context), ReleaseContract.Presenter {
	override fun getData(url:String, params: HttpParams) {
		OkGo.post<BaseResponse<ArrayList<AdrBean>>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<ArrayList<AdrBean>>>(mContext) {
			override fun onSuccess(t: BaseResponse<ArrayList<AdrBean>>?) {
				if (mRootView != null && t != null && t.data != null) {
					mRootView?.setData(t.data!!)
				}
			}
		})
	}

	override fun getData2(url:String, params: HttpParams) {
		OkGo.post<BaseResponse<ArrayList<SortBean>>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<ArrayList<SortBean>>>(mContext) {
			override fun onSuccess(t: BaseResponse<ArrayList<SortBean>>?) {
				if (mRootView != null && t != null && t.data != null) {
					mRootView?.setData2(t.data!!)
				}
			}
		})
	}

	override fun getData3(url: String, params: HttpParams) {
		OkGo.post<BaseResponse<Void>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<Void>>(mContext) {
			override fun onSuccess(t: BaseResponse<Void>?) {
				// The body type is Void, so only msg is read, and a reply without msg leaves the
				// view uncalled.
				if (mRootView != null && t != null && t.msg != null) {
					mRootView?.setData3(t.msg!!)
				}
			}
		})
	}
}
