package com.zalmelix.kequanandroid.bean

/**
 *   城市
 */
data class CityBean (
    val id : String ,
    val name : String ,
    val parentId : String ,
    val pinyin : String
)
