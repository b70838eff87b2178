/*
 * Pairs three Presenter requests with three View setters: a ScoialBean list through setData, and
 * raw Strings through setData2 and setData3.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.ScoialBean

interface Social1Contract {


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

    /**
     * Social2Contract and Social3Contract declare this exact shape, but each View is a distinct
     * nested type.
     */
    interface View : IBaseView {
        /**
         * 设置数据
         *
         * @param info 数据
         */
        fun setData(info: ArrayList<ScoialBean>)

        fun setData2(info: String)

        fun setData3(info: String)

    }
}
