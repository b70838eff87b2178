/*
 * Shows one course's details, taken from the launching intent, and lets a logged-in user pay for
 * it by Alipay or WeChat. initData fills the labels, and start wires the clicks. The pay button
 * sends the stored course fields to the presenter. The presenter replies through setData for
 * Alipay, whose outcome comes back to mHandler, or through setData2 for WeChat, whose success
 * arrives as an EventBus event. The presenter is attached at construction and detached in
 * onDestroy.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.GoodsBean
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.http.UriConstant
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.Pay4Bean
import com.zalmelix.kequanandroid.bean.WxPayBean
import com.zalmelix.kequanandroid.mvp.contract.SignUpContract
import com.zalmelix.kequanandroid.mvp.presenter.SignUpPresenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.PayResult
import com.zalmelix.kequanandroid.util.PaymentUtil
import com.zalmelix.kequanandroid.util.PreferenceUtils
import com.zalmelix.kequanandroid.util.eventBus.Event
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class SignUpActivity : BaseActivity() ,SignUpContract.View {

    /**
     * Although lazy, it is created at construction, because init uses it at once.
     */
    private val mPresenter by lazy { SignUpPresenter(this) }

    init {
        mPresenter.attachView(this)
    }
    /**
     * These four fields are set in initData and later sent as request parameters by the zhif
     * click.
     */
    var courseStartTime:String = ""
    var courseEndTime:String = ""
    var courseTimeId:String = ""
    var ids:String = ""
    /**
     * "1" selects the Alipay path and "2" the WeChat path. Alipay is used unless wxx is tapped.
     */
    var payWay = "1"

    /**
     * The result of this payment is handled only in mHandler, which closes the screen on success.
     */
    override fun setData(info: Pay4Bean) {
        PaymentUtil.payAlipay(this, info.from,mHandler)


    }

    override fun setData2(info: WxPayBean) {
        val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        // The same code that onEvent treats as the signal to close this screen.
        PreferenceUtils.putInt("statePay",UriConstant.WX2)
        PaymentUtil.payWxPayment(api,info)

    }

    /**
     * Only the WX2 code closes the screen, and any other event code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: Event) {
        if (messageEvent.code == UriConstant.WX2) {
            finish()
        }
    }
    override fun layoutId(): Int {
        return R.layout.activity_sign_up
    }

    override fun initView() {
        find<ImageView>(R.id.iv_left).onClick { finish() }
        find<TextView>(R.id.tv_title).text = "课程报名"


    }
    override fun useEventBus(): Boolean {
        return true
    }
    /**
     * If the "bean" extra is missing, the non-null cast below throws before any label is filled.
     */
    override fun initData() {
        courseTimeId = intent.getStringExtra("courseTimeId")
        ids = intent.getStringExtra("ids")
        courseEndTime = intent.getStringExtra("courseEndTime")
        courseStartTime = intent.getStringExtra("courseStartTime")
        val bean =intent.getSerializableExtra("bean") as GoodsBean

        find<TextView>(R.id.bt).text = bean.courseName
        find<TextView>(R.id.fl).text = "课程类型:" + bean.categoryName
        find<TextView>(R.id.stime).text = "授课时长:" + bean.courseHour + "小时"
        find<TextView>(R.id.ks).text = "授课开始时间:" + 	courseStartTime
        find<TextView>(R.id.jies).text = "授课结束时间:" + courseEndTime
        // The address parts are joined with no separators.
        find<TextView>(R.id.adr).text = "授课地址:" + bean.provinceName + bean.cityName+bean.districtName+bean.address
        find<TextView>(R.id.price).text = bean.coursePrice


    }

    override fun start() {
        // A user who is not logged in is sent to LoginActivity, and the payment dialog stays
        // hidden.
        find<TextView>(R.id.commit).onClick {

            if (LoginUtils.isLogin()) {
                 find<ConstraintLayout>(R.id.dialog).visibility = View.VISIBLE
            } else {
                startActivity<LoginActivity>()
            }
        }
        find<ImageView>(R.id.del).onClick {
            find<ConstraintLayout>(R.id.dialog).visibility = View.GONE

        }
        // Tapping the backdrop around the panel closes the dialog, just as the del icon does.
        find<ConstraintLayout>(R.id.dialog).onClick {
            find<ConstraintLayout>(R.id.dialog).visibility = View.GONE

        }
        // Swallow clicks inside the panel so they don't close the dialog
        find<LinearLayout>(R.id.ll).onClick {  }

        // Both branches call the same endpoint. Only the presenter method differs, so the reply
        // arrives as a Pay4Bean or a WxPayBean.
        find<TextView>(R.id.zhif).onClick {
            val paramsConfig = HttpParams()
            paramsConfig.put("token", LoginUtils.getUser()?.token)
            paramsConfig.put("courseId", ids)
            paramsConfig.put("courseStartTime", courseStartTime)
            paramsConfig.put("courseEndTime", courseEndTime)
            paramsConfig.put("payWay", payWay)
            paramsConfig.put("courseTimeId", courseTimeId)
            //ali
            if(payWay == "1"){
                mPresenter.getData("/course/payForCourse",paramsConfig)
            }
            //weixin
            else{
                mPresenter.getData2("/course/payForCourse",paramsConfig)
            }



        }
        // Each method icon switches both images, so only the chosen method shows the yes image.
        find<ImageView>(R.id.zfbb).onClick {
            payWay = "1"
            find<ImageView>(R.id.zfbb).setImageResource(R.mipmap.yes)

            find<ImageView>(R.id.wxx).setImageResource(R.mipmap.nob)


        }
        find<ImageView>(R.id.wxx).onClick {
            payWay = "2"
            find<ImageView>(R.id.zfbb).setImageResource(R.mipmap.nob)

            find<ImageView>(R.id.wxx).setImageResource(R.mipmap.yes)


        }

    }

    /**
     * This is the what code that marks a message as an Alipay result. Messages with any other what
     * value fall through the when and are ignored.
     */
    private val SDK_PAY_FLAG = 1
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = PayResult(msg.obj as MutableMap<String, String>)
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    when {
                        TextUtils.equals(resultStatus, "9000") -> {
                            Toast.makeText(this@SignUpActivity, "支付成功", Toast.LENGTH_SHORT).show()
                            finish()
                        }
                        // For this status a toast is shown but the screen stays open.
                        TextUtils.equals(resultStatus, "8000") -> {
                            Toast.makeText(this@SignUpActivity, "支付结果确认中", Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            Toast.makeText(this@SignUpActivity, "支付失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * The view is detached so the presenter no longer holds this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
