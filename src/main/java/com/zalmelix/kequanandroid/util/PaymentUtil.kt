package com.zalmelix.kequanandroid.util

import android.app.Activity
import android.os.Handler
import android.os.Message
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.zalmelix.kequanandroid.bean.WxPayBean

/**
 * Alipay pay and auth run on a worker thread and answer through the handler (what 1: pay result,
 * what 2: auth result, obj the SDK's map); WeChat pay hands the order to the WeChat app.
 */
object PaymentUtil {
    private const val SDK_PAY_FLAG = 1
    private const val SDK_AUTH_FLAG = 2

    fun payAlipay(activity: Activity, orderInfo: String, handler: Handler) {
        Thread {
            val result = PayTask(activity).payV2(orderInfo, true)
            handler.sendMessage(Message.obtain(handler, SDK_PAY_FLAG, result))
        }.start()
    }

    fun autoAlipay(activity: Activity, authInfo: String, handler: Handler) {
        Thread {
            val result = AuthTask(activity).authV2(authInfo, true)
            handler.sendMessage(Message.obtain(handler, SDK_AUTH_FLAG, result))
        }.start()
    }

    fun payWxPayment(api: IWXAPI, info: WxPayBean) {
        val req = PayReq()
        req.appId = info.appid
        req.partnerId = info.partnerid
        req.prepayId = info.prepayid
        req.packageValue = info.`package`
        req.nonceStr = info.noncestr
        req.timeStamp = info.timestamp
        req.sign = info.sign
        api.sendReq(req)
    }
}
