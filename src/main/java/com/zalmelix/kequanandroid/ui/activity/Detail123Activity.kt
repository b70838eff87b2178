/*
 * Screen for Detail123Contract.View that inflates activity_detail123 and ties a Detail123Presenter
 * to its lifetime. The presenter is attached when the activity is constructed and detached in
 * onDestroy, while the view hooks and setData are left empty.
 */
package com.zalmelix.kequanandroid.ui.activity

import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.Detail123Contract
import com.zalmelix.kequanandroid.mvp.presenter.Detail123Presenter

class Detail123Activity : BaseActivity() , Detail123Contract.View {
    private val mPresenter by lazy { Detail123Presenter(this) }

    init {
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_detail123
    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun start() {

    }

    override fun setData(info: String) {

    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
