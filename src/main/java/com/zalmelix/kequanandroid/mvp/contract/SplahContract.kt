/*
 * Pairs a view that receives a single QDBean result with a presenter whose one request method
 * takes a URL and HttpParams.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.QDBean

public interface SplahContract {
        interface View : IBaseView {
            fun setData(info:QDBean)
        }
        interface Presenter : IPresenter<View> {
            fun getData(url: String, params: HttpParams)
        }
}
