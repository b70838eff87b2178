/*
 * Pairs a Presenter that starts a request from a URL and OkGo HttpParams with a View that receives
 * the resulting EvaluateInfo list through setData.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.EvaluateInfo
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter

interface Goods3Contract {


    interface Presenter : IPresenter<View> {
        /**
         * 请求数据
         *
         * @param url    url
         * @param params 参数
         */
        fun getData(url: String, params: HttpParams)
    }

    /**
     * The list parameter is non-null, so an empty result has to arrive as an empty ArrayList.
     */
    interface View : IBaseView {
        /**
         * 设置数据
         *
         * @param info 数据
         */
        fun setData(info: ArrayList<EvaluateInfo>)

    }
}
