/*
 * Declares the same three-request shape as Social1Contract: the View gets a ScoialBean list from
 * setData and Strings from setData2 and setData3.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.ScoialBean

interface Social2Contract {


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
        fun setData(info: ArrayList<ScoialBean>)

        /**
         * setData2 and setData3 share the type String, so only the method name tells the two
         * results apart.
         */
        fun setData2(info: String)

        fun setData3(info: String)

    }
}
