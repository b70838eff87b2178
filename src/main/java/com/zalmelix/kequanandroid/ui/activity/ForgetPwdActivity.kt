/*
 * Starts a password reset by sending a verification code to the mobile number typed on this
 * screen. Tapping the login button hides the keyboard, saves the number in mobile, and asks the
 * presenter to post it with the stored user token. When setData is called back, the saved number
 * goes on to CodeLogin22Activity with type "1". The presenter is attached in init and detached in
 * onDestroy.
 */
package com.zalmelix.kequanandroid.ui.activity

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.ForgetPwdContract
import com.zalmelix.kequanandroid.mvp.presenter.ForgetPwdPresenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.eventBus.Event
import kotlinx.android.synthetic.main.activity_forget_pwd.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class ForgetPwdActivity : BaseActivity(), ForgetPwdContract.View {



    /**
     * Read when the button is tapped, so setData forwards the same number that was sent even if
     * the field changes afterwards.
     */
    var mobile=""

    override fun useEventBus(): Boolean {
        return true
    }
    override fun setData(info: String) {
        // info is ignored; only the saved mobile and the fixed type "1" reach the next screen.
        startActivity<CodeLogin22Activity>("mobile" to mobile,"type" to "1")
    }

    override fun initView() {
        back9.onClick {
            finish()
        }
    }

    override fun initData() {
            login.onClick {
                hideKeyboard(this@ForgetPwdActivity)
                mobile = zh.text.toString()
                    val params = HttpParams()
                       // The safe call gives a null token when no user is stored, and that null is
                       // passed to params.
                       params.put("token",LoginUtils.getUser()?.token)
                            params.put("mobile",mobile)
                    mPresenter.getData("/app/user/sendAuthCode",params)
            }
    }

    // Event code 112 closes this screen
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: Event) {
        when(messageEvent.code){
            112 -> finish()
        }
    }
    override fun start() {
    }

    /**
     * Declared above the init block, so the lazy delegate already exists when init calls
     * attachView and creates the presenter there.
     */
    private val mPresenter by lazy { ForgetPwdPresenter(this) }

    override fun layoutId(): Int {
        return R.layout.activity_forget_pwd
    }

    init {
        mPresenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
