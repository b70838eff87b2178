/*
 * Time slot record where only state can change after construction, starting at 0.
 */
package com.zalmelix.kequanandroid.bean

data class QuantumX(
    val id:String,
    val endTime: String,
    var state:Int=0,
    val startTime: String,
    val disabled:String,
    val timeQuantum: String
)
