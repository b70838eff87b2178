/*
 * Data class of six mutable String fields, including a user id and a token.
 */
package com.zalmelix.kequanandroid.bean

data class LoginBean(var nickName:String, var mobile:String, var userId:String, var headPic:String, var token:String, var realName:String)
