package com.zalmelix.kequanandroid.bean

/**
 * 鲜花流水数据
 */
data class FlowerBean (val changeDesc:String, val changeDirection:String, val changeNum:String, val day_time: String, val id: String, val mouth: String)
