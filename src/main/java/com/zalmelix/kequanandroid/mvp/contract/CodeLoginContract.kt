/*
 * Two requests by URL and HttpParams; the view receives a String from setData and a LoginBean4
 * from setData2.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.LoginBean4

interface CodeLoginContract {
    interface  Presenter : IPresenter<CodeLoginContract.View> {
        fun getData(url: String, params: HttpParams)
        fun getData2(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        /**
         * Declaration order inside an interface has no effect, so setData2 listed first changes
         * nothing for implementers.
         */
        fun setData2(info: LoginBean4)
        fun setData(info: String)
    }
}
