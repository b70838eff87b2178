/*
 * Three requests, each taking a URL and HttpParams, match three view setters by suffix: an ACBean
 * from the package root, then an ArrayList of PersonBean, then a String.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.ACBean
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.PersonBean

import java.util.ArrayList

/**
 * DetailHdContract and DetailHdContract2 declare these same signatures but are distinct types, so
 * implementations are not shared across them.
 */
interface DetailContract {
    interface  Presenter : IPresenter<DetailContract.View> {
        fun getData(url: String, params: HttpParams)
        fun getData2(url: String, params: HttpParams)
        fun getData3(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        fun setData(info: ACBean)
        fun setData2(info: ArrayList<PersonBean>)
        fun setData3(info: String)
    }
}
