/*
 * Presenter and view pair for one call: a URL with HttpParams goes in, and a String reaches
 * setData.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter

interface ForgetPwdContract {
    interface  Presenter : IPresenter<ForgetPwdContract.View> {
        fun getData(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        fun setData(info: String)
    }
}
