/*
 * Pairs two Presenter requests with two View setters, the first delivering a JoinkBean list and
 * the second a raw String.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.JoinkBean

interface JoinKContract {

    interface Presenter : IPresenter<View> {
        /**
         * 请求数据
         *
         * @param url    url
         * @param params 参数
         */
        fun getData(url: String, params: HttpParams)
        /**
         * Takes the same URL and HttpParams pair as getData; which endpoint it hits is decided by
         * the url the caller passes.
         */
        fun getData2(url: String, params: HttpParams)

    }

    interface View : IBaseView {
        /**
         * 设置数据
         *
         * @param info 数据
         */
        fun setData(info: ArrayList<JoinkBean>)
        fun setData2(info: String)

    }
}
