/*
 * Holds one user entry; mutable iv_check starts at 0 and still affects equals and hashCode.
 */
package com.zalmelix.kequanandroid.bean

data class HdBean (
    val activityId: String,
    val headPic: String,
    val id: String,
    val nickName: String,
    val seatPosition: String,
    var iv_check: Int=0,
    val sex: String,
    val userFlowerTotal: String,
    val userId: String
)
