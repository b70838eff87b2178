/*
 * Four numbered requests pair with four numbered setters: lists of AdrBean and then SortBean, a
 * String, and an HDBean9. Each request takes a URL and OkGo HttpParams.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.AdrBean
import com.zalmelix.kequanandroid.bean.HDBean9
import com.zalmelix.kequanandroid.bean.SortBean

import java.util.ArrayList

interface EditReleaseContract {
    /**
     * Only the numeric suffix ties each getDataN to its setDataN, so a new call needs both halves
     * added with the same number.
     */
    interface  Presenter : IPresenter<EditReleaseContract.View> {
        fun getData(url: String, params: HttpParams)
        fun getData2(url: String, params: HttpParams)
        fun getData3(url: String, params: HttpParams)
        fun getData4(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        fun setData(info: ArrayList<AdrBean>)
        fun setData2(info: ArrayList<SortBean>)
        fun setData3(info: String)
        /**
         * Unlike the first three setters, this one takes a single bean object rather than a list
         * or a String.
         */
        fun setData4(info: HDBean9)
    }
}
