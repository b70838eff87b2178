/*
 * Single-call contract: getData takes a URL and HttpParams, while setData passes a String to the
 * view.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter

interface BuyDetailContract {
    interface  Presenter : IPresenter<BuyDetailContract.View> {
        fun getData(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        fun setData(info: String)
    }
}
