/*
 * Couples one presenter request by URL and HttpParams with a view setter taking an ArrayList of
 * FlowerBean.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.FlowerBean

import java.util.ArrayList

interface FlowerContract {
    interface  Presenter : IPresenter<FlowerContract.View> {
        fun getData(url: String, params: HttpParams)
    }
    interface View : IBaseView {
        fun setData(info: ArrayList<FlowerBean>)
    }
}
