/*
 * Time slot with string start, end and timeQuantum; the mutable state defaults to 0 when not
 * passed.
 */
package com.zalmelix.kequanandroid.bean

data class Tiame2Bean(
    val endTime: String,
    val id: String,
    val startTime: String,
    var state:Int=0,
    val timeQuantum: String
)
