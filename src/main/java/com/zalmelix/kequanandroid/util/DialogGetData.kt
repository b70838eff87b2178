/*
 * Builds a two-button AlertDialog and shows it at once; the three public methods differ only in
 * the title they pass on.
 */
package com.zalmelix.kequanandroid.util

import android.app.AlertDialog
import android.content.Context

/**
 * Confirmation dialogs behind DialogUtils: OK calls callBack.onConfirm, cancel only closes. bt is
 * the dialog's title.
 */
class DialogGetData(internal var context: Context) {

    fun getDialogDate(callBack: DialogCallBack, message: String, bt: String) {
        show(callBack, message, bt)
    }

    fun getDialogDate2(callBack: DialogCallBack, message: String, bt: String) {
        show(callBack, message, bt)
    }

    /**
     * Passing a null title leaves the dialog without a title.
     */
    fun getDialogDateSH2(callBack: DialogCallBack, message: String) {
        show(callBack, message, null)
    }

    /**
     * context must be one that can host a dialog window, such as an Activity.
     */
    private fun show(callBack: DialogCallBack, message: String, title: String?) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("确定") { _, _ -> callBack.onConfirm() }
            .setNegativeButton("取消", null)
            .show()
    }
}
