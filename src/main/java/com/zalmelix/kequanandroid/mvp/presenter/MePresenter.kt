/*
 * Loads the user's MyInfoBean for the Me screen: getData posts params to the
 * StringUrlUtils.addString form of url and hands the response's data to the view through setData.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.MyInfoBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.MeContract
import com.zalmelix.kequanandroid.util.StringUrlUtils


class MePresenter(context: Context) : BasePresenter<MeContract.View>(context), MeContract.Presenter {

    override fun getData(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<MyInfoBean>>(StringUrlUtils.addString(url))
                .tag(mContext)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<MyInfoBean>>(mContext) {
                    override fun onSuccess(success: BaseResponse<MyInfoBean>?) {
                        // Only a view still held as mRootView and a response with non-null data
                        // reach setData; every other case ends silently, with no error call to the
                        // view.
                        if (mRootView != null && success != null) {
                            val data = success.data
                            if (data != null) {
                                mRootView?.setData(data)
                            }
                        }
                    }
                })
    }
}
