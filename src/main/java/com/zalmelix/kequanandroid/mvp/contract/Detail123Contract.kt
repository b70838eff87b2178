/*
 * One presenter call taking a URL and HttpParams, matched by a view setter receiving a String.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter

interface Detail123Contract {
    interface  Presenter : IPresenter<Detail123Contract.View> {
        fun getData(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        fun setData(info: String)
    }
}
