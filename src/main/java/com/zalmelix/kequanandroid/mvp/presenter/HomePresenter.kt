/*
 * Loads three kinds of home-screen data with POST requests and hands each decoded payload to the
 * attached view. Every method builds its request from StringUrlUtils.addString(url) and the
 * caller's params, tags it with mContext, and decodes the body as a BaseResponse of a different
 * type: one CityBean, a list of HomeBean, or a list of BannerBean. The three calls share no state,
 * so they can be issued in any order, and setData, setData2 and setData3 run in whatever order the
 * responses arrive.
 */
package com.zalmelix.kequanandroid.mvp.presenter

import android.content.Context

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.BasePresenter
import com.zalmelix.kequanandroid.bean.BannerBean
import com.zalmelix.kequanandroid.bean.CityBean
import com.zalmelix.kequanandroid.bean.HomeBean
import com.zalmelix.kequanandroid.http.BaseResponse
import com.zalmelix.kequanandroid.http.JsonCallback
import com.zalmelix.kequanandroid.mvp.contract.HomeContract
import com.zalmelix.kequanandroid.util.StringUrlUtils

import java.util.ArrayList

class HomePresenter(context: Context) : BasePresenter<HomeContract.View>(context),
    HomeContract.Presenter {
    override fun getData(url: String, params: HttpParams) {
        // Tagging with mContext lets OkGo cancel this request together with any others carrying
        // the same tag.
        OkGo.post<BaseResponse<CityBean>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<CityBean>>(mContext) {
            override fun onSuccess(success: BaseResponse<CityBean>?) {
                if (mRootView != null) {
                    success?.data?.let { mRootView?.setData(it) }
                }
            }
        })
    }

    override fun getData2(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<HomeBean>>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<ArrayList<HomeBean>>>(mContext) {
            override fun onSuccess(success: BaseResponse<ArrayList<HomeBean>>?) {
                if (mRootView != null) {
                    success?.data?.let { mRootView?.setData2(it) }
                }
            }
        })
    }
    override fun getData3(url: String, params: HttpParams) {
        OkGo.post<BaseResponse<ArrayList<BannerBean>>>(StringUrlUtils.addString(url)).tag(mContext).params(params).execute(object : JsonCallback<BaseResponse<ArrayList<BannerBean>>>(mContext) {
            override fun onSuccess(success: BaseResponse<ArrayList<BannerBean>>?) {
                if (mRootView != null) {
                    success?.data?.let { mRootView?.setData3(it) }
                }
            }
        })
    }


}
