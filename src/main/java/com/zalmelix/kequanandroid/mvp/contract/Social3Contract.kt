/*
 * Declares the same three-request shape as Social1Contract and Social2Contract, with a ScoialBean
 * list for setData and Strings for the other two setters.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.ScoialBean

interface Social3Contract {


    /**
     * Its IPresenter type argument is Social3Contract.View, separate from the identically shaped
     * Views of the other two Social contracts.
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
        fun setData(info: ArrayList<ScoialBean>)

        fun setData2(info: String)

        fun setData3(info: String)

    }
}
