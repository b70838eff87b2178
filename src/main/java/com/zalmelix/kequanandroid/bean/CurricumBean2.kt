/*
 * Holds one course listing's fields as strings; only saleStatus can change after construction.
 */
package com.zalmelix.kequanandroid.bean

data class CurricumBean2(
    val categoryId: String,
    val categoryName: String,
    val courseName: String,
    val coursePic: String,
    val coursePrice: String,
    val id: String,
    var saleStatus: String
)
