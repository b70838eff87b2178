package com.zalmelix.kequanandroid.util

/**
 * Confirmation of a DialogGetData dialog.
 */
interface DialogCallBack {
    fun onConfirm()
}
