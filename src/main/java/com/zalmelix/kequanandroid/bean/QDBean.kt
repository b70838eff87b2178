/*
 * Immutable holder of four strings with generated equals, hashCode and copy.
 */
package com.zalmelix.kequanandroid.bean

data class QDBean(
    val id: String,
    val imgUrl: String,
    val positionId: String,
    val type: String
)
