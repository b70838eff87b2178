/*
 * Holds a mutable code and message, rewrapped unchanged as a BaseResponse of Void.
 */
package com.zalmelix.kequanandroid.http

data class SimpleResponse(var code: Int, var msg: String) {
    fun toBaseResponse(): BaseResponse<Void> {
        return BaseResponse<Void>(code, msg)
    }
}
