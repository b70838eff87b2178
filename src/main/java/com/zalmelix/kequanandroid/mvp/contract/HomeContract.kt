/*
 * Declares three request methods on the Presenter and three setters on the View, each setter
 * carrying a different type: a CityBean, a HomeBean list and a BannerBean list.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.BannerBean
import com.zalmelix.kequanandroid.bean.CityBean
import com.zalmelix.kequanandroid.bean.HomeBean

interface HomeContract {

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
     * The numeric suffix is what pairs each getData with its setData here.
     */
    interface View : IBaseView {
        /**
         * 设置数据
         *
         * @param info 数据
         */
        fun setData(info: CityBean)

        fun setData2(info: ArrayList<HomeBean>)

        fun setData3(info: ArrayList<BannerBean>)
    }
}
