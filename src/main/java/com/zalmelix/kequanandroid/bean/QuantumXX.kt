/*
 * Slot without state or disabled, and its courseTimeId is an Int, not a String.
 */
package com.zalmelix.kequanandroid.bean

data class QuantumXX(
    val courseTimeId: Int,
    val endTime: String,
    val startTime: String,
    val timeQuantum: String
)
