/*
 * Splash screen that asks the server for a start image and, once it arrives, shows it with a
 * three-second countdown before opening the main screen. initData sends the request with empty
 * parameters, and the presenter answers through setData, which loads the image and starts the
 * timer built in start. If start has not built the timer by then, timer?.start() does nothing and
 * the splash stays open.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.os.CountDownTimer
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseSpActivity
import com.zalmelix.kequanandroid.bean.QDBean
import com.zalmelix.kequanandroid.mvp.contract.SplahContract
import com.zalmelix.kequanandroid.mvp.presenter.SplahPresenter
import com.zalmelix.kequanandroid.util.XImage
import kotlinx.android.synthetic.main.activity_splah.*
import org.jetbrains.anko.startActivity

class SplahActivity : BaseSpActivity(), SplahContract.View {

    /**
     * 定时器
     */
    var timer: CountDownTimer? = null

    private val mPresenter: SplahPresenter by lazy { SplahPresenter(this) }

    override fun setData(info: QDBean) {
        XImage.loadImage(spt, info.imgUrl, 1)
        timer?.start()
        ds.text = "3s"
    }

    init {
        mPresenter.attachView(this)
    }

    override fun initData() {
        val params = HttpParams()
        mPresenter.getData("/course/getAppStart", params)
    }

    override fun start() {
        timer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division of the remaining time, so 2999 ms left shows "2s".
                ds.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                startActivity<MainActivity>()
                finish()
            }
        }
    }

    override fun initView() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_splah
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving before the countdown ends opens no main screen.
        timer?.cancel()
        mPresenter.detachView()
    }
}
