/*
 * Presenter and view pair for one request: getData takes a URL and HttpParams, and setData hands
 * the view a plain String.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter

interface AddLoginInfoContract {
    interface  Presenter : IPresenter<AddLoginInfoContract.View> {
        fun getData(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        fun setData(info: String)
    }
}
