/*
 * Collects a new password and, once it passes the same 8-to-16 character letters-and-digits rule,
 * starts AddLoginInfoActivity with the mobile number, password and auth code as extras instead of
 * calling the server. The mobile number and auth code come from the launching intent, and an eye
 * icon toggles plain-text display of the field. The presenter is attached and detached, but its
 * setData callback has an empty body.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.PwdsettingContract
import com.zalmelix.kequanandroid.mvp.presenter.PwdsettingPresenter
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils
import kotlinx.android.synthetic.main.activity_pwdsetting.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class PwdsettingActivity : BaseActivity(), PwdsettingContract.View {


    private val mPresenter by lazy {
        PwdsettingPresenter(this)
    }

    init {
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int = R.layout.activity_pwdsetting

    override fun setData(info: String) {}

    override fun initView() {
        mobile = intent.getStringExtra("mobile")
        authCode = intent.getStringExtra("authCode")
    }

    var mobile: String = ""
    var authCode: String = ""
    override fun initData() {
        xs.onClick {
            // isopen 0 means the field masks its text; each tap flips the flag, the icon and the
            // transformation together.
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
                // The spread array passes three name-value pairs, which become the next activity's
                // intent extras under these keys.
                startActivity<AddLoginInfoActivity>(
                    *arrayOf(
                        "mobile" to mobile,
                        "pwd" to pwd,
                        "authCode" to authCode
                    )

                )
            } else {
                ToastUtils.myToast("请输入8至16位字母和数字组成的密码", this@PwdsettingActivity)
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
        // Both lookaheads must pass, so a mix such as "pass1234" matches, while "87654321" (digits
        // only) and "password" (letters only) do not.
        val reg = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$"

        return pwd.matches(reg.toRegex())

    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
