/*
 * Pairs a view with four result setters (two String, one list of TimeBean and one list of
 * QuantumX) with a presenter that has four request methods. The request methods are numbered like
 * the setters, and each takes a URL and HttpParams.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.QuantumX
import com.zalmelix.kequanandroid.bean.TimeBean

import java.util.ArrayList

public interface WaitForClassContract {
        interface View : IBaseView {
            fun setData(info:String)
            fun setData2(info:String)
            fun setData3(info:ArrayList<TimeBean>)
            fun setData4(info:ArrayList<QuantumX>)
        }
        interface Presenter : IPresenter<View> {
            fun getData(url: String, params: HttpParams)
            fun getData2(url: String, params: HttpParams)
            fun getData3(url: String, params: HttpParams)
            fun getData4(url: String, params: HttpParams)
        }
}
