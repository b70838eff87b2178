/*
 * Receives JPush callbacks for the app. Tag, tag-check, alias and mobile-number results go first
 * to the shared TagAliasOperatorHelper, the helper LoginUtils sends its alias requests to, and
 * then to the base receiver. Pass-through custom messages go to processCustomMessage. When a
 * notification arrives, its extras JSON is parsed and its "type" field is read. A tap on a
 * notification action reads that action's extra and logs when the extra is missing. The other
 * callbacks have empty bodies.
 */
package com.zalmelix.kequanandroid.util

import android.content.Context
import android.content.Intent
import android.util.Log
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.alibaba.fastjson.JSON
import com.zalmelix.kequanandroid.ui.fragment.TagAliasOperatorHelper

//自定义接收器
class PushMessageReceiver : JPushMessageReceiver() {

    var type1 = 0

    override fun onRegister(context: Context, registrationId: String) {
    }

    override fun onConnected(context: Context, isConnected: Boolean) {
    }

    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
    }

    override fun onMessage(context: Context, customMessage: CustomMessage) {
        //自定义消息（透传消息）Push消息，不会展现在通知栏上。
        processCustomMessage(context, customMessage)
    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
    }

    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        //获取到消息绑定的 Extra 字段信息
        val extrasLong = JSON.parseObject(message.notificationExtras)
        extrasLong?.getInteger("type")
    }

    override fun onMultiActionClicked(context: Context, intent: Intent) {
        // This key has to match, spelling included, the extra name under which JPush delivers the
        // tapped action's value.
        val nActionExtra = intent.extras.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")
        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            // A click with no action extra is only logged under TAG and then ignored.
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null")
            return
        }
        // no action is bound to any extra yet
        if (nActionExtra == "my_extra1") {
        } else if (nActionExtra == "my_extra2") {
        } else if (nActionExtra == "my_extra3") {
        }
    }

    override fun onNotifyMessageDismiss(context: Context, message: NotificationMessage) {
    }

    /**
     * The helper is given each result before the base receiver, so it can act on the outcome of
     * the sequence it sent.
     */
    override fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    override fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    /**
     * Alias results, such as the deletion that LoginUtils requests at logout, reach the helper
     * here.
     */
    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage)
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override  fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    /**
     * Only the base behaviour runs; the setting state is not recorded here.
     */
    override  fun onNotificationSettingsCheck(context: Context, isOn: Boolean, source: Int) {
        super.onNotificationSettingsCheck(context, isOn, source);
    }

    private fun processCustomMessage(context: Context, customMessage: CustomMessage) {

    }



    companion object{
        /**
         * Log tag used for the missing-extra message.
         */
        private const val TAG = "PushMessageReceiver"
    }}
