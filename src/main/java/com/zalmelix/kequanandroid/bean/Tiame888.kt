/*
 * Pairs a beginDate string with an ArrayList of QuantumX2 entries that callers can add to or
 * remove from.
 */
package com.zalmelix.kequanandroid.bean

data class Tiame888(
    val beginDate: String,
    val quantum: ArrayList<QuantumX2>
)
