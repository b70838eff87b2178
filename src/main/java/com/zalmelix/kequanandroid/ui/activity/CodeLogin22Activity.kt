/*
 * Runs a screen where the user enters a 4-digit SMS code for the mobile number passed in the
 * intent, then moves on to a password-setting screen picked by the "type" extra. The code typed
 * into ActivationCodeBox is only stored in authCode and is passed on with mobile, not checked
 * here. Tapping getcode asks the presenter to send a new code; setData2 then restarts the shared
 * CountDownTimer, and Error re-enables the button. An EventBus event with code 112 closes the
 * screen.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.os.CountDownTimer

import androidx.annotation.RequiresApi

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.CodeLogin22Contract
import com.zalmelix.kequanandroid.mvp.presenter.CodeLogin22Presenter
import com.zalmelix.kequanandroid.util.ActivationCodeBox
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.eventBus.Event
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils

import kotlinx.android.synthetic.main.activity_code_login2.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class CodeLogin22Activity : BaseActivity(), CodeLogin22Contract.View {


    /**
     * Created at construction by the init block, which attaches this view before initView or
     * initData run.
     */
    private val mPresenter: CodeLogin22Presenter by lazy {
        CodeLogin22Presenter(this)
    }

    override fun setData(info: String) {
        ToastUtils.myToast(info, this)
    }

    override fun setData2(info: String) {
        ToastUtils.myToast(info, this)
        // A new code restarts the countdown, as the first one does.
        timer.start()
        getcode.isEnabled = false
    }

    /**
     * Stays empty until the code box reports a full code, and login forwards whatever it holds at
     * tap time.
     */
    var authCode: String = ""

    var mobile: String = ""

    var type: String = ""

    override fun Error() {
        getcode.isEnabled = true
    }

    override fun initView() {

        back.onClick {
            finish()
        }

        activationCode.setInputCompleteListener(object : ActivationCodeBox.InputCompleteListener {
            @RequiresApi(23)
            override fun inputComplete(code: String) {
                hideKeyboard(this@CodeLogin22Activity)
                authCode = code
            }
        })

    }

    override fun initData() {
        mobile = intent.getStringExtra("mobile")

        type = intent.getStringExtra("type")
        phone.setText("已发送4位验证码至 +86 "+mobile)
        login.onClick {
            // "0" opens PwdsettingActivity, and any other value opens Pwdsetting2Activity.
            if (type == "0") {
                startActivity<PwdsettingActivity>("mobile" to mobile, "authCode" to authCode)

            } else {
                startActivity<Pwdsetting2Activity>("mobile" to mobile, "authCode" to authCode)

            }
        }
        getcode.onClick {
            val parmas = HttpParams()
            parmas.put("token", LoginUtils.getUser()?.token)
            parmas.put("mobile", mobile)
            this@CodeLogin22Activity.mPresenter.getData2(
                "/app/user/sendAuthCode",
                parmas
            )
        }

        //按钮倒计时60s
        timer = object : CountDownTimer(60000, 1000) {
            // Integer division truncates, so 59999 ms and 59000 ms both show "59s".
            override fun onTick(millisUntilFinished: Long) {
                getcode.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                getcode.text = "重发短信验证码"
                getcode.isEnabled = true
            }
        }
        // The countdown starts on entry, so getcode stays disabled for the first 60 s.
        timer.start()
        getcode.isEnabled = false

    }

    /**
     * Assigned only in initData, so setData2 and onDestroy depend on initData having run first.
     */
    private lateinit var timer: CountDownTimer

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: Event) {

        if (messageEvent.code == 112) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from updating getcode after the screen is
        // destroyed.
        timer.cancel()
        mPresenter.detachView()
    }

    init {
        mPresenter.attachView(this)
    }


    override fun start() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_code_login2
    }
}
