/*
 * Declares getData and getData2 taking URL and HttpParams, matched by the view's setData, taking
 * an ArrayList of CurricumBean2, and setData2, taking a String.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.CurricumBean2

import java.util.ArrayList

/**
 * Same member shapes as the neighbouring curriculum contracts, but not interchangeable with them.
 */
interface Curriculum3Contract {
    interface  Presenter : IPresenter<Curriculum3Contract.View> {
        fun getData(url: String, params: HttpParams)
        fun getData2(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        fun setData(info: ArrayList<CurricumBean2>)
        fun setData2(info: String)
    }
}
