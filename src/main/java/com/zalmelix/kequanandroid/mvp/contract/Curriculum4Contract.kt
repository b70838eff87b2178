/*
 * Two numbered requests match two numbered view setters: a CurricumBean2 list for the first and a
 * String for the second.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.CurricumBean2

import java.util.ArrayList

/**
 * Structurally equal to Curriculum2Contract and Curriculum3Contract, yet a separate type the
 * compiler keeps apart.
 */
interface Curriculum4Contract {
    interface  Presenter : IPresenter<Curriculum4Contract.View> {
        fun getData(url: String, params: HttpParams)
        fun getData2(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        fun setData(info: ArrayList<CurricumBean2>)
        fun setData2(info: String)
    }
}
