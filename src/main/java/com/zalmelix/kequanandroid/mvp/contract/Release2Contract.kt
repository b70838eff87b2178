/*
 * Declares the same three-request, three-setter shape as ReleaseContract: an AdrBean list, a
 * SortBean list and a String, each paired by its numeric suffix.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.AdrBean
import com.zalmelix.kequanandroid.bean.SortBean

interface Release2Contract {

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
        /**
         * The third result arrives as a raw String, unlike the two typed lists before it.
         */
        fun setData3(info: String)

    }
}
