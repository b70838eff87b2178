/*
 * Immutable holder for a single beginDate string, so two instances are equal exactly when their
 * dates match.
 */
package com.zalmelix.kequanandroid.bean

data class TimeBean(
    val beginDate: String
)
