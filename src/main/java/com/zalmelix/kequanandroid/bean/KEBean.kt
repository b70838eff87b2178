/*
 * Course record holding location ids and names, price, hours and intro as Strings, plus two lists.
 */
package com.zalmelix.kequanandroid.bean

import java.util.ArrayList

/**
 * The two lists are mutable ArrayLists, so their contents can change after construction even
 * though the fields are val.
 */
data class KEBean(
    val address: String,
    val categoryId: String,
    val categoryName: String,
    val cityId: String,
    val cityName: String,
    val courseHour: String,
    val courseIntro: String,
    val courseName: String,
    val coursePhotoList: ArrayList<CoursePhoto>,
    val coursePic: String,
    val coursePrice: String,
    val courseTimeResultMapList: ArrayList<Tiame888>,
    val districtId: String,
    val districtName: String,
    val id: String,
    val provinceId: String,
    val provinceName: String
)
