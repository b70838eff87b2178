/*
 * Holds six read-only strings, including orderPrice, which is kept as text rather than a number.
 */
package com.zalmelix.kequanandroid.bean

data class OrderInfo(
    val beginDate: String,
    val courseName: String,
    val headPic: String,
    val nickName: String,
    val orderPrice: String,
    val timeQuantum: String
)
