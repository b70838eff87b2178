/*
 * Pairs a view with two result setters, one for a String and one for a list of ZfbBean, with a
 * presenter whose two request methods, numbered like the setters, each take a URL and HttpParams.
 */
package com.zalmelix.kequanandroid.mvp.contract

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.base.IBaseView
import com.zalmelix.kequanandroid.base.IPresenter
import com.zalmelix.kequanandroid.bean.ZfbBean

import java.util.ArrayList

public interface WithdrawalContract {
        interface View : IBaseView {
            fun setData(info:String)
            fun setData2(info:ArrayList<ZfbBean>)
        }
        interface Presenter : IPresenter<View> {
            fun getData(url: String, params: HttpParams)
            fun getData2(url: String, params: HttpParams)
        }
}
