/*
 * Holds one course listing's fields as an immutable data class, with every scalar value, price and
 * hours included, kept as text.
 */
package com.zalmelix.kequanandroid

import java.io.Serializable

/**
 * Serializable applies Java serialization to the whole object, so the photo and evaluation list
 * entries must also be serializable for writing to succeed.
 */
data class GoodsBean(
    val address: String,
    val categoryId: String,
    val categoryName: String,
    val cityName: String,
    val courseHour: String,
    val courseIntro: String,
    val courseName: String,
    val coursePhotoList: List<CoursePhoto>,
    val coursePic: String,
    val coursePrice: String,
    val courseType: String,
    val districtName: String,
    val evaluateInfoList: List<EvaluateInfo>,
    val flowerTotal: String,
    val id: String,
    val provinceName: String,
    val userId: String
) : Serializable
