/*
 * Shows short toasts: the one-argument form and the String extension both end in the two-argument
 * form, which uses the given context or App.context.
 */
package com.zalmelix.kequanandroid.util.eventBus

import android.content.Context
import android.widget.Toast
import com.zalmelix.kequanandroid.App

object ToastUtils {
    /**
     * A null or empty message shows nothing.
     */
    fun myToast(msg: String?, context: Context) {
        if (msg.isNullOrEmpty()) return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun myToast(msg: String) {
        myToast(msg, App.context)
    }
}

fun String.myToast(context: Context) {
    ToastUtils.myToast(this, context)
}
