/*
 * Declares a single URL and HttpParams request and a view setter that receives a String.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter

interface EditInfoContract {
    interface  Presenter : IPresenter<EditInfoContract.View> {
        fun getData(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        fun setData(info: String)
    }
}
