/*
 * Holds one immutable record of activity, category, location, seat and user fields, all kept as
 * strings.
 */
package com.zalmelix.kequanandroid.bean

/**
 * Numeric-looking values such as seatNum and startTime stay strings, so callers must parse them.
 */
data class HDBean9(
    val activityCode: String,
    val activityName: String,
    val address: String,
    val categoryId: String,
    val categoryName: String,
    val cityId: String,
    val cityName: String,
    val codeName: String,
    val districtId: String,
    val districtName: String,
    val id: String,
    val provinceId: String,
    val provinceName: String,
    val seatNum: String,
    val seatType: String,
    val startTime: String,
    val userId: String
)
