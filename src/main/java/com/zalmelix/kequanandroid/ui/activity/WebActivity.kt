/*
 * Shows a web page inside the app. The page title and address come from the intent extras "title"
 * and "url". A back arrow closes the screen. The presenter is attached at construction and
 * detached in onDestroy.
 */
package com.zalmelix.kequanandroid.ui.activity

import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.WebContract
import com.zalmelix.kequanandroid.mvp.presenter.WebPresenter
import com.zalmelix.kequanandroid.util.WebSettingUtils
import kotlinx.android.synthetic.main.activity_web.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class WebActivity : BaseActivity(), WebContract.View {



    private val mPresenter by lazy { WebPresenter(this) }

    init {
        mPresenter.attachView(this)
    }

    override fun setData(info: String) {
    }

    override fun start() {

    }

    override fun initView() {

        iv_left.onClick {
            finish()
        }
        tv_title.text = intent.getStringExtra("title")
    }

    override fun initData() {
        val url = intent.getStringExtra("url")
        // The page load is started first, and WebSettingUtils then applies its settings to the
        // same WebView.
        web.loadUrl(url)
        WebSettingUtils.setWebSetting(this, web)

    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun layoutId(): Int = R.layout.activity_web

}
