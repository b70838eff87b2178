/*
 * Holds one activity record as strings; only activityStatus and saleStatus are var, so those two
 * can change after creation.
 */
package com.zalmelix.kequanandroid.bean

data class ScoialBean(
    val activityName: String,
    var activityStatus: String,
    val auditStatus: String,
    val categoryId: String
        ,val categoryName: String,
    val seatType: String,
    val id: String,
    var saleStatus: String,
    val startTime: String,
    val userId: String
)
