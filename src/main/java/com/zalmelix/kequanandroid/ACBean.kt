/*
 * Holds one activity record as non-null strings: its code and name, location, apply status, seat
 * details, start time and a user's profile fields.
 */
package com.zalmelix.kequanandroid

/**
 * As a data class, its equals, hashCode and copy cover all seventeen constructor properties.
 */
data class ACBean(val activityCode: String,
                  val activityName: String, val address: String,
                  val applyStatus: String, val cityName: String, val codeName: String,
                  val districtName: String, val id: String, val provinceName: String,
                  val seatNum: String, val seatType: String, val startTime: String,val realName:String
                  ,val nickName:String,val headPic:String,val userFlowerTotal:String,val userId:String
)
