/*
 * Holds one immutable record pairing activity and seat fields with user profile data and a flower
 * count.
 */
package com.zalmelix.kequanandroid.bean

/**
 * Only user_flower_total is an Int; every other property is a non-null String.
 */
data class HDBeanX(
    val activityName: String,
    val categoryId: String,
    val categoryName: String,
    val head_pic: String,
    val id: String,
    val seatType: String,
    val nick_name: String,
    val startTime: String,
    val userId: String,
    val user_flower_total: Int
)
