/*
 * Pairs two Presenter requests with two list setters on the View, one for HDBeanX items and one
 * for SortBean items.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.HDBeanX
import com.zalmelix.kequanandroid.bean.SortBean

interface KcContract {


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
         * 设置列表
         *
         * @param info 列表数据
         */
        fun setData(info: ArrayList<HDBeanX>)
        /**
         * SortBean lists are also declared by the Release, Release2, Release29 and Shaky
         * contracts.
         */
        fun setData2(info: ArrayList<SortBean>)
    }
}
