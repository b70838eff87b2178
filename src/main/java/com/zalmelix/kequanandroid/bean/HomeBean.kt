/*
 * Holds one course listing; every field, including price and hours, is an unparsed string.
 */
package com.zalmelix.kequanandroid.bean

data class HomeBean (

    val categoryId: String,
    val categoryName: String,
    val courseHour: String,
    val courseName: String,
    val coursePic: String,
    val coursePrice: String,
    val courseType: String,
    val id: String,
    val userId: String)
