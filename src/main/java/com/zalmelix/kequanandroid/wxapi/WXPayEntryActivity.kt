/*
 * Receives WeChat payment results. onCreate and onNewIntent pass the incoming intent to the
 * IWXAPI, which calls back into onResp. For a pay response, onResp shows a success or failure
 * toast. On success, it posts an Event carrying the stored "statePay" code to EventBus. It then
 * closes the activity.
 */
package com.zalmelix.kequanandroid.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.zalmelix.kequanandroid.util.PreferenceUtils
import com.zalmelix.kequanandroid.util.eventBus.Event
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    companion object

    private var api: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this,
                "YOUR_WECHAT_APP_ID")
        api!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so that getIntent returns it rather than the launching one.
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {}
    override fun onResp(resp: BaseResp) {
        // Responses of any other type are ignored, and the activity stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show()
                val state = PreferenceUtils.getInt("statePay")
                // A stored state of 0 posts nothing, so subscribers hear only about non-zero
                // codes.
                if (state != 0) {
                    EventBus.getDefault().post(Event(state))
                }
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show()
            }
            finish()
        }
    }
}
