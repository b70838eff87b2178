/*
 * Pairs two Presenter requests with two View list setters: setData receives SortBean items and
 * setData2 receives HomeBean items.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.HomeBean
import com.zalmelix.kequanandroid.bean.SortBean

interface ShakyContract {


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

    /**
     * In KcContract the SortBean list comes through setData2 instead, so the mapping from suffix
     * to type differs between contracts.
     */
    interface View : IBaseView {
        /**
         * 设置列表
         *
         * @param info 列表数据
         */
        fun setData(info: ArrayList<SortBean>)
        fun setData2(info: ArrayList<HomeBean>)
    }
}
