package com.zalmelix.kequanandroid.util

/**
 * Answer of a location request. App and BaseActivity pass the longitude first, in the latitude
 * slot, and the latitude second.
 */
interface LocationCallBack {
    fun onSuccess(latitude: String?, longitude: String?, address: String?)
}
