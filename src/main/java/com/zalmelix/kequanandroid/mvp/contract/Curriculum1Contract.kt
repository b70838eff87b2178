/*
 * Numbered pair of calls: getData feeds setData an ArrayList of CurriculumBean, and getData2
 * matches setData2, which takes a String. Both requests take a URL and OkGo HttpParams.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.CurriculumBean

import java.util.ArrayList

interface Curriculum1Contract {
    interface  Presenter : IPresenter<Curriculum1Contract.View> {
        fun getData(url: String, params: HttpParams)
        fun getData2(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        fun setData(info: ArrayList<CurriculumBean>)
        fun setData2(info: String)
    }
}
