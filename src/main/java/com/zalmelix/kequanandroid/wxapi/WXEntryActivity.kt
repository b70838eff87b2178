/*
 * Receives WeChat's callbacks through the open SDK: every intent the activity gets, at creation or
 * later, is handed to the IWXAPI with the activity as handler. onResp then turns a sign-in answer
 * into an EventBus event or a toast and closes the screen.
 */
package com.zalmelix.kequanandroid.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.zalmelix.kequanandroid.http.UriConstant
import com.zalmelix.kequanandroid.util.eventBus.Event
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * WeChat answers the sign-in request of BindAccountActivity here; a granted one posts
 * Event(UriConstant.WX, code).
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this,
                "WX_APP_ID_PLACEHOLDER")
        api!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest intent; api was already set in
        // onCreate, which runs before any onNewIntent.
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    override fun onReq(baseReq: BaseReq) {}
    override fun onResp(resp: BaseResp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Only a send-auth answer with ERR_OK is cast to SendAuth.Resp, so the cast is
                // never tried on other answer types.
                EventBus.getDefault().post(Event(UriConstant.WX, (resp as SendAuth.Resp).code))
            } else {
                Toast.makeText(this, "授权失败", Toast.LENGTH_LONG).show()
            }
        }
        // Every answer, of any type or result, closes this screen.
        finish()
    }
}
