/*
 * Reads three keys from the SDK's map; any missing key stays null.
 */
package com.zalmelix.kequanandroid.util

/**
 * Alipay's pay answer: resultStatus "9000" means paid.
 */
class PayResult(rawResult: Map<String, String>) {
    val resultStatus: String? = rawResult["resultStatus"]
    val result: String? = rawResult["result"]
    val memo: String? = rawResult["memo"]

    /**
     * A missing value prints as {null}.
     */
    override fun toString(): String = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
