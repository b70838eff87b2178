/*
 * Posts a search with the caller's HttpParams and, on success, gives the returned list of HomeBean
 * to the SearchContract view if the view is attached and the list is non-null; the request is
 * tagged with mContext like the other presenters.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.HomeBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.SearchContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

class SearchPresenter(context: Context) : BasePresenter<SearchContract.View>(context), SearchContract.Presenter {
	override fun getData(url: String, params: HttpParams) {
		OkGo.post<BaseResponse<ArrayList<HomeBean>>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<ArrayList<HomeBean>>>(mContext) {
			override fun onSuccess(t: BaseResponse<ArrayList<HomeBean>>?) {
				if (mRootView != null && t != null && t.data != null) {
					mRootView?.setData(t.data!!)
				}
			}
		})
	}
}
