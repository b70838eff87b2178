/*
 * Holds two read-only integers; as a data class it compares and copies by value.
 */
package com.zalmelix.kequanandroid.bean

data class NumBean(
    val maxNumber: Int,
    val surplus: Int
)
