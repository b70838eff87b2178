/*
 * Adds a fourth step to the ReleaseContract shape: four Presenter requests, each from a URL and
 * HttpParams, matched by suffix to View setters for an AdrBean list, a SortBean list, a String and
 * a KEBean.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.AdrBean
import com.zalmelix.kequanandroid.bean.KEBean
import com.zalmelix.kequanandroid.bean.SortBean

interface Release29Contract {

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
        fun getData4(url: String, params: HttpParams)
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
        /**
         * Only setData4 delivers a single bean; the other three carry lists or a String.
         */
        fun setData4(info: KEBean)

    }
}
