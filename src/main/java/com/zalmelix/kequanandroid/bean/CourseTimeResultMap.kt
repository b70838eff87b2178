/*
 * Pairs a begin date string with its list of QuantumXX entries.
 */
package com.zalmelix.kequanandroid.bean

data class CourseTimeResultMap(
    val beginDate :String,
    val quantum :List<QuantumXX>
)
