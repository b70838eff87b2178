/*
 * Declares one presenter request by URL and HttpParams and one view setter taking a String.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter

interface CodeContract {
    interface  Presenter : IPresenter<CodeContract.View> {
        fun getData(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        fun setData(info: String)
    }
}
