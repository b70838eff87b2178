/*
 * Declares a presenter and view pair: getData receives a URL plus OkGo HttpParams, and the view's
 * setData takes a single MyInfoBean.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.MyInfoBean

interface AccountContract {
    interface  Presenter : IPresenter<AccountContract.View> {
        fun getData(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        fun setData(info: MyInfoBean)
    }
}
