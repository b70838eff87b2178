package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.MyInfoBean

interface MyInfoContract {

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
     * setData takes a non-null MyInfoBean and setData2 a non-null String. MyInfoBean also appears
     * in MeContract.View, which is a separate interface.
     */
    interface View : IBaseView {
        /**
         * 设置数据
         *
         * @param info 数据
         */
        fun setData(info: MyInfoBean)
        fun setData2(info: String)

    }
}
