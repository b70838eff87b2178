/*
 * Generic response envelope: numeric code, message and an optional payload that defaults to null.
 */
package com.zalmelix.kequanandroid.http

data class BaseResponse<T>(var code: Int, var msg: String, var data: T? = null)
