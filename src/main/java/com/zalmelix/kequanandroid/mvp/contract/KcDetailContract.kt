/*
 * Pairs one Presenter request, given a URL and OkGo HttpParams, with a View that receives a single
 * BuyBean through setData.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.BuyBean

interface KcDetailContract {


    interface Presenter : IPresenter<View> {
        /**
         * 请求数据
         *
         * @param url    url
         * @param params 参数
         */
        fun getData(url: String, params: HttpParams)
    }

    /**
     * setData takes a non-null BuyBean, so it cannot signal absence by null.
     */
    interface View : IBaseView {
        /**
         * 设置详情
         *
         * @param info 详情数据
         */
        fun setData(info: BuyBean)

    }
}
