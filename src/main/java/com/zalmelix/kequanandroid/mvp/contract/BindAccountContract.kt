/*
 * Two request and result pairs, getData with setData and getData2 with setData2, each taking a URL
 * with HttpParams and returning a String to the view.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter

interface BindAccountContract {
    interface  Presenter : IPresenter<BindAccountContract.View> {
        fun getData(url: String, params: HttpParams)
        fun getData2(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        fun setData(info: String)
        fun setData2(info: String)
    }
}
