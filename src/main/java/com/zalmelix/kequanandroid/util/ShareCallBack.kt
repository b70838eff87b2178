package com.zalmelix.kequanandroid.util

/**
 * The buttons of ShareDialog: close, WeChat friend and WeChat moments.
 */
interface ShareCallBack {
    fun onCancle()

    fun onWX()

    fun onWXP()
}
