/*
 * A single request by URL and HttpParams on the presenter, matched by a view setter that takes a
 * String.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter

interface EvaluateContract {
    interface  Presenter : IPresenter<EvaluateContract.View> {
        fun getData(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        fun setData(info: String)
    }
}
