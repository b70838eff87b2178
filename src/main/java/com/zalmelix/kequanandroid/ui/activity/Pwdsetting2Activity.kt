/*
 * Lets the user enter a new password and check it against a letters-and-digits rule. On the login
 * button it sends the password, with the mobile number and auth code from the launching intent, to
 * the presenter at "/app/user/changePassword". The reply comes back through setData, which shows
 * it, posts Event(112) on the default EventBus and closes the screen. An eye icon toggles
 * plain-text display of the field.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.Toast
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.Pwdsetting2Contract
import com.zalmelix.kequanandroid.mvp.presenter.Pwdsetting2Presenter
import com.zalmelix.kequanandroid.util.eventBus.Event
import kotlinx.android.synthetic.main.activity_pwdsetting2.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class Pwdsetting2Activity : BaseActivity(), Pwdsetting2Contract.View {


    private val mPresenter by lazy {
        Pwdsetting2Presenter(this)
    }

    init {
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int = R.layout.activity_pwdsetting2

    /**
     * The presenter calls this with its result text; the toast is shown before finish() and stays
     * on screen after the activity closes.
     */
    override fun setData(info: String) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(Event(112))
        finish()

    }

    override fun initView() {
        mobile = intent.getStringExtra("mobile")
        authCode = intent.getStringExtra("authCode")
    }

    var mobile: String = ""
    var authCode: String = ""
    override fun initData() {
        xs.onClick {
            // isopen 0 means the field masks its text; each tap flips the flag, the icon and the
            // transformation together, and the next tap reverses them.
            if (isopen == 0) {
                isopen = 1
                xs.setImageResource(R.mipmap.gb2)
                zh.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
            } else {
                isopen = 0
                xs.setImageResource(R.mipmap.gb3)
                zh.setTransformationMethod(PasswordTransformationMethod.getInstance())
            }
        }
    }

    var isopen: Int = 0
    override fun start() {
        login.onClick {
            val pwd = zh.text.toString()
            if (isPasswordForm(pwd)) {
                val params = HttpParams()
                params.put("mobile", mobile)
                params.put("authCode", authCode)
                params.put("password", pwd)
                // The result of this request arrives later through setData, not here.
                mPresenter.getData("/app/user/changePassword", params)
            } else {
                Toast.makeText(this@Pwdsetting2Activity, "请输入8至16位字母和数字组成的密码", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 返回是否是8-16位的字母和数字组合密码
     */
    fun isPasswordForm(pwd: String): Boolean {
        //密码是否为空
        if (TextUtils.isEmpty(pwd)) {
            return false
        }
        // The two lookaheads reject inputs made only of digits or only of letters, so "abc12345"
        // matches, while "12345678", "abcdefgh" and the seven-character "abc1234" do not.
        val reg = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$"

        return pwd.matches(reg.toRegex())

    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
