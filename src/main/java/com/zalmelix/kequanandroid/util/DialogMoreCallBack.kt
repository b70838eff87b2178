/*
 * Callback with a typed onConfirm value and an argument-free onCancle.
 */
package com.zalmelix.kequanandroid.util

interface DialogMoreCallBack<T> {
    fun onConfirm(str:T)

    fun onCancle()
}
