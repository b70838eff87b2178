/*
 * Two String results, numbered to match their two requests, plus an Error callback on the view.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter

interface CodeLogin22Contract {
    interface  Presenter : IPresenter<CodeLogin22Contract.View> {
        fun getData(url: String, params: HttpParams)
        fun getData2(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        fun setData(info: String)
        fun setData2(info: String)
        /**
         * Error takes no arguments, so the view learns only that a failure happened, not its
         * cause.
         */
        fun Error()
    }
}
