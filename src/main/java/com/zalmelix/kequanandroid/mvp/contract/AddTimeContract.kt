/*
 * Four numbered request methods on the presenter match four numbered setters on the view by
 * suffix. The first two setters take lists, of KcBean and then Tiame888, and the last two take
 * Strings.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.KcBean
import com.zalmelix.kequanandroid.bean.Tiame888

import java.util.ArrayList

interface AddTimeContract {
    interface  Presenter : IPresenter<AddTimeContract.View> {
        fun getData(url: String, params: HttpParams)
        /**
         * Each getDataN shares the same URL and HttpParams signature, so the suffix alone tells
         * which setter is its counterpart.
         */
        fun getData2(url: String, params: HttpParams)
        fun getData3(url: String, params: HttpParams)
        fun getData4(url: String, params: HttpParams)

    }
    interface View : IBaseView {
        fun setData(info: ArrayList<KcBean>)
        fun setData2(info: ArrayList<Tiame888>)
        fun setData3(info: String)
        fun setData4(info: String)
    }
}
