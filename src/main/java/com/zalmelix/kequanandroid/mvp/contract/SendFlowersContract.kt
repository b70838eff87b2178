/*
 * Pairs three Presenter requests with three View setters carrying different shapes: an HdBean
 * list, a raw String and a single NumBean.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.HdBean
import com.zalmelix.kequanandroid.bean.NumBean

interface SendFlowersContract {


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
        fun setData(info: ArrayList<HdBean>)

        /**
         * This result is an untyped String, while the other two setters receive beans.
         */
        fun setData2(info: String)

        /**
         * A NumBean arrives on its own, not wrapped in a list.
         */
        fun setData3(info: NumBean)

    }
}
