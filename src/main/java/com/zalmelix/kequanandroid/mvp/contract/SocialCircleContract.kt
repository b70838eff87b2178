/*
 * Pairs a view that receives one String result with a presenter whose single method takes a
 * request URL and HttpParams.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter

public interface SocialCircleContract {
        interface View : IBaseView {
            fun setData(info:String)
        }
        interface Presenter : IPresenter<View> {
            fun getData(url: String, params: HttpParams)
        }
}
