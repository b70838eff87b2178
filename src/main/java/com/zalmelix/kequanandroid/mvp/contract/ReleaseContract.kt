/*
 * Pairs three Presenter requests, each from a URL and OkGo HttpParams, with three View setters
 * that receive an AdrBean list, a SortBean list and a String.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.AdrBean
import com.zalmelix.kequanandroid.bean.SortBean

interface ReleaseContract {

    /**
     * Nothing here fixes the order of the three requests; each getData variant takes only its own
     * url and params.
     */
    interface Presenter : IPresenter<View> {
        /**
         * 请求数据
         *
         * @param url    url
         * @param params 参数
         */
        fun getData(url: String, params: HttpParams)
        fun getData2(url: String, params: HttpParams)
        fun getData3(url: String, params: HttpParams)

    }

    interface View : IBaseView {
        /**
         * 设置数据
         *
         * @param info 数据
         */
        fun setData(info: ArrayList<AdrBean>)
        fun setData2(info: ArrayList<SortBean>)
        fun setData3(info: String)

    }
}
