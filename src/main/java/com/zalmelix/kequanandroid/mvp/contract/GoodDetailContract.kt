package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.GoodsBean
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.QuantumX
import com.zalmelix.kequanandroid.bean.TimeBean

/**
 * Groups one screen's presenter and view. Declaring both here means the presenter's type argument
 * refers to this View and not to a View from another contract.
 */
interface GoodDetailContract {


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
        /**
         * 请求数据
         *
         * @param url    url
         * @param params 参数
         */
        fun getData3(url: String, params: HttpParams)
    }

    interface View : IBaseView {
        /**
         * 设置数据
         *
         * @param info 数据
         */
        fun setData(info: GoodsBean)

        /**
         * Takes ArrayList, not List, so a read-only list has to be copied into an ArrayList before
         * it is passed.
         */
        fun setData2(info: ArrayList<TimeBean>)

        fun setData3(info: ArrayList<QuantumX>)
    }
}
