/*
 * Immutable record pairing a user with an activity and its apply status; every field is a plain
 * String.
 */
package com.zalmelix.kequanandroid.bean

data class JoinkBean(
    val activityId: String,
    val activityName: String,
    val applyStatus: String,
    val categoryId: String,
    val seatType: String,
    val categoryName: String,
    val id: String,
    val startTime: String,
    val userId: String
)
