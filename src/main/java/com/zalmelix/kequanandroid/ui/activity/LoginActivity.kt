/*
 * Runs the password login screen: a checkbox gates login on accepting the user agreement, an eye
 * icon toggles password visibility, and other taps open the agreement, privacy, code-login,
 * forgot-password and register screens. Login posts the mobile and password through
 * LoginPresenter, which is attached in init and detached in onDestroy. Its setData callback toasts
 * the message, opens MainActivity and closes this screen.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.Toast

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.LoginContract
import com.zalmelix.kequanandroid.mvp.presenter.LoginPresenter
import com.zalmelix.kequanandroid.util.DrawableUtils
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils

import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk27.coroutines.onClick

class LoginActivity : BaseActivity(),LoginContract.View {
    var cj:Int = 0 //是否同意 0为不同意
    var pwdShown:Int = 0 //是否显示密码，0 隐藏 1显示
    /**
     * Created lazily, but the init block touches it during construction, so it exists before any
     * lifecycle callback runs.
     */
    private val mPresenter: LoginPresenter by lazy {
        LoginPresenter(this)
    }

    init {
        mPresenter.attachView(this)
    }

    /**
     * finish() removes this screen from the back stack, so pressing back in MainActivity does not
     * return to login.
     */
    override fun setData(info: String) {
        ToastUtils.myToast(info, this)
        startActivity<MainActivity>()
        finish()
    }

    override fun initView() {


    }

    override fun layoutId(): Int {
        return R.layout.activity_login
    }


    override fun initData() {
        // Each tap flips cj between 0 and 1 and swaps the checkbox icon to match, so a second tap
        // withdraws agreement.
        check.onClick {
            if(cj == 0){
                cj = 1
                DrawableUtils.setTextImage(this@LoginActivity,R.mipmap.dddd,check,0)
            }else{
                DrawableUtils.setTextImage(this@LoginActivity,R.mipmap.ddd1,check,0)
                cj = 0
            }

        }
        yhxy.onClick {
            startActivity<WebActivity>("title" to "用户协议","url" to "https://admin.example/userAgreement.html")
        }
        yhxy2.onClick {
            startActivity<WebActivity>("title" to "隐私协议","url" to "https://admin.example/privacyAgreement.html")

        }
        dddj.onClick {
            // pwdShown and the eye icon must flip together; HideReturnsTransformationMethod shows
            // the password as plain text.
            if(pwdShown == 0){
                pwdShown = 1
                pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                dddj.setImageResource(R.mipmap.gb2)
            }else{
                pwdShown = 0
                pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                dddj.setImageResource(R.mipmap.gb3)
            }
        }
        yzm.onClick {
            startActivity<CodeLoginActivity>()
        }
        fogget.onClick {
            startActivity<ForgetPwdActivity>()
        }
    }

    override fun start() {
        del.onClick {
            zh.setText("")
        }
        zc.onClick {
            startActivity<RegisterActivity>()
        }
        login.onClick {
            // While cj is 0 no request is sent; the user only sees the toast.
            if(cj == 0){
                Toast.makeText(this@LoginActivity,"请勾选用户协议",Toast.LENGTH_SHORT).show()
                return@onClick
            }else{
                val sjh = zh.text.toString()
                // The right side still reads the password view, because the new local name is not
                // in scope until after its initializer.
                val pwd = pwd.text.toString()
                val params = HttpParams()
                // Both values go out as typed, empty strings included, with no format check here.
                params.put("mobile",sjh)
                params.put("password",pwd)
                mPresenter.getData("/app/user/loginForPassword",params)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
