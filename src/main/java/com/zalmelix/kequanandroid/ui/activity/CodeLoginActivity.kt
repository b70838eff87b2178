/*
 * Drives a two-step code login. The login button stores the typed number in mobile and asks the
 * presenter to check it. setData2 then asks for an auth code only when the check reports register
 * equal to 1, and setData opens CodeLogin2Activity with that same number. The presenter is
 * attached when the object is built and detached in onDestroy, and an event-bus event with code
 * 111 closes the screen.
 */
package com.zalmelix.kequanandroid.ui.activity

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.LoginBean4
import com.zalmelix.kequanandroid.mvp.contract.CodeLoginContract
import com.zalmelix.kequanandroid.mvp.presenter.CodeLoginPresenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.eventBus.Event
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils

import kotlinx.android.synthetic.main.activity_code_login.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

//验证码登陆
class CodeLoginActivity : BaseActivity(), CodeLoginContract.View {

    //presenter
    private val mPresenter by lazy { CodeLoginPresenter(this) }

    init {
        mPresenter.attachView(this)
    }

    /**
     * Set in the login click handler and read again in setData2 and setData, so both requests and
     * the next screen use the number as it was typed at click time.
     */
    var mobile = ""

    override fun setData(info: String) {
        ToastUtils.myToast(info, this)
        startActivity<CodeLogin2Activity>("mobile" to mobile)
    }

    /**
     * Any register value other than 1 only shows a toast, and no auth code is requested.
     */
    override fun setData2(info: LoginBean4) {
        if (info.register == 1) {
            //已注册存在用户
            val params = HttpParams()
            params.put("token", LoginUtils.user?.token)
            params.put("mobile", mobile)//手机号
            mPresenter.getData("/app/user/sendAuthCode", params)
        } else {
            //未注册存在用户
            ToastUtils.myToast("未注册请注册", this)
        }
    }

    override fun initData() {
        del.onClick { zh.setText("") }
        login.onClick {
            hideKeyboard(this@CodeLoginActivity)
            mobile = zh.text.toString()
            //判断手机号是否存在
            val params = HttpParams()
            params.put("token", LoginUtils.user?.token)
            params.put("mobile", mobile)//手机号
            mPresenter.getData2("/app/user/checkMobile", params)
        }
    }

    /**
     * Delivered on the main thread, where finish is called only for code 111 and every other code
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: Event) {
        if (messageEvent.code == 111) {
            finish()
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun start() {
        //密码登录
        yzm.onClick { startActivity<LoginActivity>() }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun initView() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_code_login
    }
}
