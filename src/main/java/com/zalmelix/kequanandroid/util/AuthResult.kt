package com.zalmelix.kequanandroid.util

/**
 * Alipay's auth answer. Its result is a list of key=value pairs joined by "&"; result_code "200"
 * with resultStatus "9000" means authorised. removeBrackets strips the quotes around the values.
 */
class AuthResult(rawResult: Map<String?, String?>, removeBrackets: Boolean) {
    val resultStatus: String? = rawResult["resultStatus"]
    val result: String? = rawResult["result"]
    val memo: String? = rawResult["memo"]
    private val resultCode: String?
    val authCode: String?
    val alipayOpenId: String?

    init {
        val fields = HashMap<String, String>()
        result?.split("&")?.forEach {
            val i = it.indexOf('=')
            if (i > 0) {
                var value = it.substring(i + 1)
                if (removeBrackets && value.length >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length - 1)
                }
                fields[it.substring(0, i)] = value
            }
        }
        resultCode = fields["result_code"]
        authCode = fields["auth_code"]
        alipayOpenId = fields["alipay_open_id"]
    }

    fun getResultCode(): String? = resultCode
}
