/*
 * Registers a phone number in two server steps. A login click stores the number typed in zh and
 * posts it to checkMobile, setData posts the same number to sendAuthCode, and setData2 opens
 * CodeLogin22Activity with it and type "0". The shared mobile field carries the number between
 * these steps.
 */
package com.zalmelix.kequanandroid.ui.activity

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.RegisterContract
import com.zalmelix.kequanandroid.mvp.presenter.RegisterPresenter
import com.zalmelix.kequanandroid.util.LoginUtils
import kotlinx.android.synthetic.main.activity_register.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class RegisterActivity : BaseActivity(), RegisterContract.View{


    /**
     * Lazy, but the init block touches it at construction, so the presenter exists and is attached
     * from the start.
     */
    private val mPresenter by lazy { RegisterPresenter(this) }
    /**
     * Stays empty until the first login click, so setData before that sends an empty number.
     */
    var mobile = ""
    init {
        mPresenter.attachView(this)
    }
    override fun setData(info: String) {
        var params= HttpParams()
        // Token is null when getUser returns null.
        params.put("token", LoginUtils.getUser()?.token)
        params.put("mobile", mobile)
        mPresenter.getData2("/app/user/sendAuthCode",params)
    }

    override fun setData2(info: String) {
        startActivity<CodeLogin22Activity>(Pair("mobile",mobile),Pair("type","0"))

    }

    override fun initView() {
        fhhh.onClick {
            finish()
        }

    }

    override fun initData() {
        login.onClick {
            hideKeyboard(this@RegisterActivity)
            mobile = zh.text.toString()
            var params= HttpParams()
            params.put("token", LoginUtils.getUser()?.token)
            params.put("mobile", mobile)
            mPresenter.getData("/app/user/checkMobile",params)
        }
    }
    override fun start() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_register

    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in init.
        mPresenter.detachView()
    }
}
