/*
 * Immutable pair of a begin_date string and an Int p; equality compares both values.
 */
package com.zalmelix.kequanandroid.bean

data class TimeBean10(
    val begin_date: String,
    val p: Int
)
