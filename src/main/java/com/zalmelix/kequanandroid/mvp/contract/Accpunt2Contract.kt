/*
 * Couples a presenter fetching by URL and HttpParams with a view taking an ArrayList of AccBean2
 * through setData.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.AccBean2

import java.util.ArrayList

interface Accpunt2Contract {
    interface  Presenter : IPresenter<Accpunt2Contract.View> {
        fun getData(url: String, params: HttpParams)

    }
    interface View : IBaseView {
        fun setData(info: ArrayList<AccBean2>)

    }
}
