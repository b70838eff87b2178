/*
 * Pairs one Presenter request with a View that receives a HomeBean list, the same element type
 * that the setData2 methods of HomeContract and ShakyContract use.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.HomeBean

interface SearchContract {

    /**
     * url and params are supplied on each call; the interface holds no state of its own.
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
        fun setData(info: ArrayList<HomeBean>)

    }
}
