/*
 * Pairs two Presenter requests with two View setters, the first receiving a Pay4Bean and the
 * second a WxPayBean, each as one non-null object.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.Pay4Bean
import com.zalmelix.kequanandroid.bean.WxPayBean

interface SignUpContract {

    interface Presenter : IPresenter<View> {
        /**
         * 请求数据
         *
         * @param url    url
         * @param params 参数
         */
        fun getData(url: String, params: HttpParams)

        fun getData2(url: String, params: HttpParams)

    }

    interface View : IBaseView {
        /**
         * 设置数据
         *
         * @param info 数据
         */
        fun setData(info: Pay4Bean)

        /**
         * WxPayBean arrives through this second setter, apart from the Pay4Bean that setData
         * receives.
         */
        fun setData2(info: WxPayBean)
    }
}
