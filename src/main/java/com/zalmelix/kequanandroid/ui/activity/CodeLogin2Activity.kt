/*
 * Second step of an SMS code login: it shows the phone number passed in the intent, takes the code
 * from an input box and sends the mobile number and code to the presenter. On success, setData
 * opens the main screen, posts event 111 on the default EventBus and closes this one. setData2
 * handles a resent code by restarting a 60-second countdown that keeps the resend button disabled.
 * The timer is created in initData, so setData2 needs initData to have run first; onDestroy
 * cancels the timer and detaches the presenter.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.os.Build
import android.os.CountDownTimer
import androidx.annotation.RequiresApi
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.CodeLogin2Contract
import com.zalmelix.kequanandroid.mvp.presenter.CodeLogin2Presenter
import com.zalmelix.kequanandroid.util.ActivationCodeBox
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.eventBus.Event
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils
import kotlinx.android.synthetic.main.activity_code_login2.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class CodeLogin2Activity : BaseActivity(), CodeLogin2Contract.View {
    override fun setData(info: String) {
        ToastUtils.myToast(info, this)
        startActivity<MainActivity>()
        EventBus.getDefault().post(Event(111))
        finish()

    }

    override fun setData2(info: String) {
        ToastUtils.myToast(info, this)
        timer.start()
        getcode.isEnabled = false

    }

    override fun Error() {
        // Re-enables resend after a failed request so the user can try again.
        getcode.isEnabled = true
    }


    override fun layoutId(): Int = R.layout.activity_code_login2
    private val mPresenter: CodeLogin2Presenter by lazy { CodeLogin2Presenter(this) }
    private lateinit var timer: CountDownTimer

    init {
        // Runs while the activity is being constructed, which forces the lazy presenter to be
        // created before any lifecycle callback.
        mPresenter.attachView(this)
    }

    override fun start() {

    }

    override fun initView() {
        back.onClick { finish() }

        activationCode.setInputCompleteListener(object : ActivationCodeBox.InputCompleteListener {
            @RequiresApi(Build.VERSION_CODES.M)
            override fun inputComplete(code: String) {
                hideKeyboard(this@CodeLogin2Activity)
                // authCode stays empty until the box reports a complete code, and login sends
                // whatever is stored.
                authCode=code
            }
        })

    }

    var authCode=""
    var mobile=""
    override fun initData() {
        mobile = intent.getStringExtra("mobile")
        phone.text = "已发送4位验证码至 +86 " + mobile
        login.onClick {
            var params = HttpParams()
            params.put("mobile", mobile)
            params.put("authCode", authCode)
            mPresenter.getData("/app/user/loginForAuthCode", params)
        }
        getcode.onClick {
            var params = HttpParams()
            var user = LoginUtils.getUser()
            params.put("token", user?.token)
            params.put("mobile", mobile)
            mPresenter.getData2("/app/user/sendAuthCode", params)
        }
        // 60000 ms with a tick every 1000 ms, so 45000 ms remaining shows "45s".
        timer=object : CountDownTimer(60000,1000){

            override fun onTick(millisUntilFinished: Long) {
                getcode.text = (millisUntilFinished / 1000).toString() + "s"
            }

            override fun onFinish() {
                getcode.text="重发短信验证码"
                getcode.isEnabled=true
            }

        }
        // Starts counting at once because the text above already says a code was sent.
        timer.start()
        getcode.isEnabled=false

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops later ticks from writing to the button after destruction.
        timer.cancel()
        mPresenter.detachView()
    }
}
