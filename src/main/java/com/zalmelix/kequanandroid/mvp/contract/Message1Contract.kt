/*
 * Pairs one Presenter request, from a URL and HttpParams, with a View that receives the result as
 * a MessageBean list.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.MessageBean

interface Message1Contract {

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
     * The parameter is ArrayList, not List, so implementers receive a mutable list type.
     */
    interface View : IBaseView {
        /**
         * 设置数据
         *
         * @param info 数据
         */
        fun setData(info: ArrayList<MessageBean>)

    }
}
