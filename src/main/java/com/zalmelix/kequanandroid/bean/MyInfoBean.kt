/*
 * Read-only user profile holder whose nine fields, including the amount and flower counts, are all
 * Strings.
 */
package com.zalmelix.kequanandroid.bean

import java.io.Serializable

/**
 * Serializable needs no extra code here because every property is a String, which Java
 * serialization already handles.
 */
data class MyInfoBean(val headPic:String,
                      val mobile:String,
                      val nickName:String,
                      val realName:String,
                      val sex:String,
                      val userAmount:String,
                      val userFlower:String,
                      val userFlowerTotal:String,
                      val userId:String):Serializable
