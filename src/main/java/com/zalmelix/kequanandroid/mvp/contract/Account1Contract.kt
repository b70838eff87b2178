/*
 * Pairs a presenter bound through IPresenter to this View, whose getData takes a URL and OkGo
 * HttpParams, with a view whose setData accepts an AccuBean.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.AccuBean
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter

interface Account1Contract {
    interface  Presenter : IPresenter<Account1Contract.View> {
        fun getData(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        fun setData(info:AccuBean)
    }
}
