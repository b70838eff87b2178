/*
 * Holds six read-only strings; equality, hashing and copy come from the data class.
 */
package com.zalmelix.kequanandroid.bean

data class OrderCommentList(
    val commentTime: String,
    val content: String,
    val headPic: String,
    val nickName: String,
    val realName: String,
    val userId: String
)
