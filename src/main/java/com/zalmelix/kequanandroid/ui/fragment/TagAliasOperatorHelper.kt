/*
 * Keeps one shared helper, reached through getInstance, that turns a TagAliasBean into a JPush
 * alias call; the result callbacks do nothing but write each kind of JPush answer to the log.
 */
package com.zalmelix.kequanandroid.ui.fragment

import android.content.Context
import android.util.Log
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage

/**
 * Hands JPush alias requests on, each under its sequence number, and logs their results, which
 * PushMessageReceiver passes here.
 */
class TagAliasOperatorHelper private constructor() {

    /**
     * The request to carry out: action picks set or delete, and alias is read only for a set.
     */
    class TagAliasBean {
        var action: Int = 0
        var alias: String = ""
        var isAliasAction: Boolean = false
    }

    fun handleAction(context: Context, sequence: Int, tagAliasBean: TagAliasBean) {
        // Beans not flagged as alias actions are ignored, so tag requests made with this bean do
        // nothing.
        if (!tagAliasBean.isAliasAction) return
        // Any action other than ACTION_SET or ACTION_DELETE falls through silently.
        when (tagAliasBean.action) {
            // JPush reports the outcome later under the same sequence number.
            ACTION_SET -> JPushInterface.setAlias(context, sequence, tagAliasBean.alias)
            ACTION_DELETE -> JPushInterface.deleteAlias(context, sequence)
        }
    }

    fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        Log.i(TAG, "tag result $jPushMessage")
    }

    fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        Log.i(TAG, "check tag result $jPushMessage")
    }

    fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        Log.i(TAG, "alias result $jPushMessage")
    }

    fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        Log.i(TAG, "mobile number result $jPushMessage")
    }

    companion object {
        private const val TAG = "TagAliasOperatorHelper"
        const val ACTION_SET = 2
        const val ACTION_DELETE = 3
        private val instance = TagAliasOperatorHelper()

        @JvmStatic
        fun getInstance(): TagAliasOperatorHelper = instance
    }
}
