/*
 * Holds payment request parameters as strings; `package` is backticked because it's a Kotlin
 * keyword.
 */
package com.zalmelix.kequanandroid.bean

data class WxPayBean(val appid: String, val noncestr: String, val `package`: String, val partnerid: String, val prepayid: String, val sign: String, val timestamp: String)
