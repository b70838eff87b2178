/*
 * Hosts the activity_yun layout as the view for YunPresenter, attaching the presenter when the
 * activity is constructed and detaching it in onDestroy; the other view callbacks do nothing.
 */
package com.zalmelix.kequanandroid.ui.activity

import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.YunContract
import com.zalmelix.kequanandroid.mvp.presenter.YunPresenter

class YunActivity :BaseActivity() ,YunContract.View {
    private val mPresenter: YunPresenter by lazy { YunPresenter(this) }
    init {
        // Touching mPresenter here is what creates it, so the lazy presenter exists from
        // construction on.
        mPresenter.attachView(this)
    }

    override fun initData() {
    }

    override fun initView() {
    }

    override fun start() {
    }
    override fun layoutId(): Int = R.layout.activity_yun

    override fun setData(info: String) {
    }
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
