/*
 * Pairs one Presenter request with a View that receives a CityBean; HomeContract's View declares
 * the same setData(CityBean) signature.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.CityBean

interface MainContract {


    /**
     * HttpParams comes from OkGo and carries the request's parameters.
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
        fun setData(info: CityBean)

    }
}
