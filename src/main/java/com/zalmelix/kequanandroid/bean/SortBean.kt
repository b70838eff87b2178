/*
 * Category entry with maxNum kept as a string; the mutable state defaults to 0 when not passed.
 */
package com.zalmelix.kequanandroid.bean

data class SortBean(
    val categoryName: String,
    val maxNum: String,
    var state:Int=0,
    val id: String
)
