/*
 * Pairs two Presenter requests with two View setters: setData receives a JoinBean list and
 * setData2 a plain String, left for the implementer to interpret.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.JoinBean

interface Join1Contract {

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
        fun setData(info: ArrayList<JoinBean>)

        /**
         * Unlike setData, this setter gets an untyped String rather than a bean list.
         */
        fun setData2(info: String)

    }
}
