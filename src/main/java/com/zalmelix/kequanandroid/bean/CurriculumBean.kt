/*
 * Holds one course time slot's fields, all kept as read-only strings.
 */
package com.zalmelix.kequanandroid.bean

import java.io.Serializable

/**
 * Serializable, so any added field must be serializable too.
 */
data class CurriculumBean(
    val beginDate: String,
    val courseEndTime: String,
    val courseHour: String,
    val courseName: String,
    val courseStartTime: String,
    val courseTimeId: String,
    val courseType: String,
    val id: String,
    val timeQuantum: String
) : Serializable
