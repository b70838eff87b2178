/*
 * Holds one course application, with times, apply status and order id, all read-only strings.
 */
package com.zalmelix.kequanandroid.bean

data class JoinBean (

    val courseEndTime: String,
    val courseHour: String,
    val courseName: String,
    val courseStartTime: String,
    val courseType: String,
    val publisherId: String,
    val applyStatus: String,

    val id: String,
    val orderId: String

)
