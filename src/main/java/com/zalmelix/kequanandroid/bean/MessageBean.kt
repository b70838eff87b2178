package com.zalmelix.kequanandroid.bean

//上课信息列表
data class MessageBean(val content:String,
                       val createTime:String,
                       val id:String,
                       val itemId:String,
                       val itemTitle:String,
                       val pushColor:String,
                       val title:String,
                       val type:String)
