/*
 * Pairs a begin_date string with a read-only list of Quantum values.
 */
package com.zalmelix.kequanandroid.bean

data class TimeBean44Item(val begin_date: String, val quantum: List<Quantum>)
