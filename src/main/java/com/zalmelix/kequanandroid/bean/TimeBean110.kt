/*
 * Pairs one begin_date string with a read-only list of TimeBean9 entries.
 */
package com.zalmelix.kequanandroid.bean

data class TimeBean110(
        val begin_date: String,
        val quantum: List<TimeBean9>
)
