/*
 * Presenter and view pair with two URL and HttpParams requests, two String setters and a failure
 * hook.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter

interface CodeLogin2Contract {
    interface  Presenter : IPresenter<CodeLogin2Contract.View> {
        fun getData(url: String, params: HttpParams)
        fun getData2(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        fun setData(info: String)
        fun setData2(info: String)
        /**
         * With no parameters here, any failure detail must travel some other way than through this
         * method.
         */
        fun Error()
    }
}
