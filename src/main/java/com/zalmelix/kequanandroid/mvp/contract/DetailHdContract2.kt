/*
 * Three numbered requests pair with three numbered setters receiving, in order, an ACBean, an
 * ArrayList of PersonBean and a String.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.ACBean
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.PersonBean

import java.util.ArrayList

/**
 * Identical in shape to DetailHdContract, but IPresenter here binds to this View, keeping the two
 * separate.
 */
interface DetailHdContract2 {
    interface  Presenter : IPresenter<DetailHdContract2.View> {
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
