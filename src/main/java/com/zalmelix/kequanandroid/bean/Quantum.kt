/*
 * Holds three time strings; the names keep snake_case and no values are checked.
 */
package com.zalmelix.kequanandroid.bean

data class Quantum(
    val end_time: String,
    val start_time: String,
    val time_quantum: String
)
