/*
 * Declares the same one-request, one-setter shape as Join2Contract: the Presenter asks with a URL
 * and HttpParams and the View receives a JoinBean list.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.JoinBean

interface Join3Contract {

    /**
     * The bound View type is this file's own View, not Join2Contract's.
     */
    interface Presenter : IPresenter<View> {
        /**
         * 请求数据
         *
         * @param url    url
         * @param params 参数
         */
        fun getData(url: String, params: HttpParams)

    }

    interface View : IBaseView {
        /**
         * 设置数据
         *
         * @param info 数据
         */
        fun setData(info: ArrayList<JoinBean>)

    }
}
