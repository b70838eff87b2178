/*
 * Holds one course entry with its creation time, price and a user's nickname and head picture.
 */
package com.zalmelix.kequanandroid

data class Accb(val courseName:String,val createTime:String,val headPic:String,val id:String,val nickName:String,val price:String)
