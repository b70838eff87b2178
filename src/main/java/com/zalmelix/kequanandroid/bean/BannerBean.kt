/*
 * Immutable holder for one banner's id, image URL, item id and type.
 */
package com.zalmelix.kequanandroid.bean

data class BannerBean(
        val id:String,
        val imgUrl: String,
        val itemId:String,
        val type: String
)
