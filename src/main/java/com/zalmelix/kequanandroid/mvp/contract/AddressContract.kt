/*
 * Joins a presenter that loads by URL and HttpParams with a view whose setData receives an
 * ArrayList of AdrBean.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.AdrBean

import java.util.ArrayList

interface AddressContract {
    interface  Presenter : IPresenter<AddressContract.View> {
        fun getData(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        fun setData(info: ArrayList<AdrBean>)
    }
}
