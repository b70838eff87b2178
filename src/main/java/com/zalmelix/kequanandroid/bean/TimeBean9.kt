/*
 * Holds one time slot; every property is var, so data-class equality and hashCode change after
 * edits.
 */
package com.zalmelix.kequanandroid.bean

data class TimeBean9(
    var end_time: String,
    var start_time: String,
    var time_quantum: String,
    var time9: Long,
        var jg: Long,
        var begin_date: String,
        var courseTimeId: String
)
