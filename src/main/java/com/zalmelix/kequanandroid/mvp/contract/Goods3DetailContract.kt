/*
 * Pairs a Presenter that issues one request from a URL and HttpParams with a View that takes a
 * single DetailBean6 through setData.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.DetailBean6

interface Goods3DetailContract {


    /**
     * getData returns nothing, so the View's setData is the declared way its result comes back.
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
        fun setData(info: DetailBean6)

    }
}
