/*
 * Lets the user link an Alipay or WeChat account for withdrawals through BindAccountPresenter,
 * which the class attaches to itself during construction and detaches in onDestroy. For Alipay, a
 * tap fetches auth info, setData passes it to PaymentUtil.autoAlipay with mHandler, and mHandler
 * sends the resulting auth code to the server. For WeChat, a tap sends a SendAuth request, and the
 * code returns as an EventBus Event that onEvent sends to the server. Both binding requests go
 * through getData2, whose reply reaches setData2, which shows it and closes the screen.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.http.UriConstant
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.BindAccountContract
import com.zalmelix.kequanandroid.mvp.presenter.BindAccountPresenter
import com.zalmelix.kequanandroid.util.AuthResult
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.PaymentUtil
import com.zalmelix.kequanandroid.util.PreferenceUtils
import com.zalmelix.kequanandroid.util.eventBus.Event
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class BindAccountActivity:BaseActivity(),BindAccountContract.View {

    private val mPresenter: BindAccountPresenter by lazy { BindAccountPresenter(this) }

    init {
        mPresenter.attachView(this)
    }

    private val SDK_PAY_FLAG = 1
    private val SDK_AUTH_FLAG = 2
    /**
     * Only messages whose what equals SDK_AUTH_FLAG are acted on; SDK_PAY_FLAG and any other value
     * fall into the empty else branch and are ignored.
     */
    private val mHandler = object : Handler() {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_AUTH_FLAG -> {
                    // The unchecked cast assumes msg.obj is the String map handed back to mHandler
                    // through the autoAlipay call in setData.
                    val  authResult = AuthResult(msg.obj as Map<String?, String?>, true)
                    val resultStatus = authResult.resultStatus
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(
                            authResult.getResultCode(),
                            "200"
                        )
                    ) {
                        // Binding requires both values: the logged-in user's token and the Alipay
                        // auth code. If no user is stored, the token passed is null.
                        val params = HttpParams()
                        params.put("token",LoginUtils.getUser()?.token)
                        params.put("code",authResult.authCode)
                        mPresenter.getData2("/app/user/bandAlipay",params)
                    } else {
                        Toast.makeText(this@BindAccountActivity,"授权失败",Toast.LENGTH_SHORT).show()
                    }
                }
                else -> {}
            }
        }
    }
    override fun layoutId(): Int = R.layout.activity_bind_account
    /**
     * Receives the auth info string from the getZfbAuthInfo request and gives mHandler to
     * autoAlipay, so the auth outcome arrives back in handleMessage.
     */
    override fun setData(info: String) {
        PaymentUtil.autoAlipay(this, info, mHandler)
    }

    /**
     * Shared reply path for both the Alipay and the WeChat binding requests: it shows the server's
     * message and then closes the screen whatever the outcome.
     */
    override fun setData2(info: String) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_left).onClick {
            finish()
        }
        this.findViewById<TextView>(R.id.tv_title).text="绑定提现方式"
    }

    override fun initData() {
        findViewById<TextView>(R.id.zfb).onClick {
            val params = HttpParams()
            params.put("token",LoginUtils.getUser()?.token)
            mPresenter.getData("/app/user/getZfbAuthInfo",params)
        }
    }

    /**
     * Returning true opts this screen into EventBus delivery, which onEvent relies on to receive
     * the WeChat auth code.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun start() {
        findViewById<TextView>(R.id.wx).onClick {
            // Stores wx_type "1" before the request is sent, so the flag is already set when the
            // WeChat reply comes back.
            PreferenceUtils.putString("wx_type","1")
            var api = WXAPIFactory.createWXAPI(this@BindAccountActivity, "WX_APP_ID_PLACEHOLDER", false)
            api.registerApp("WX_APP_ID_PLACEHOLDER")
            // If WeChat is missing, only a toast is shown and no request is sent.
            if(!api.isWXAppInstalled){
                Toast.makeText(this@BindAccountActivity,"微信未安装,请先安装微信",Toast.LENGTH_SHORT).show()
            }
            else {
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "diandi_wx_login"
                api.sendReq(req)
            }
        }
    }

    // Event code UriConstant.WX carries the WeChat auth code
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: Event) {
        when (messageEvent.code) {
            UriConstant.WX -> {
                val code=messageEvent.t as String
                // The dialog is shown before the bind request; a null dialog_main is skipped by
                // the safe call.
                dialog_main?.show()
                val params = HttpParams()
                params.put("token",LoginUtils.getUser()?.token)
                params.put("code",code)
                mPresenter.getData2("/app/user/bandWechat",params)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
