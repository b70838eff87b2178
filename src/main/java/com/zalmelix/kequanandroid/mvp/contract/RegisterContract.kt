package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter

interface RegisterContract {


    interface Presenter : IPresenter<View> {
        /**
         * 请求数据
         *
         * @param url    url
         * @param params 参数
         */
        fun getData(url: String, params: HttpParams)
        /**
         * 请求数据
         *
         * @param url    url
         * @param params 参数
         */
        fun getData2(url: String, params: HttpParams)
    }

    /**
     * Both setters take a non-null String, so the compiler cannot tell their results apart. Only
     * the choice of method distinguishes them.
     */
    interface View : IBaseView {
        /**
         * 设置数据
         *
         * @param info 数据
         */
        fun setData(info: String)

        fun setData2(info: String)

    }
}
