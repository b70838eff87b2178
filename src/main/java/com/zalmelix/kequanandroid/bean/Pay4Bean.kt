/*
 * Wraps a single read-only string, giving value equality and copy through the data class.
 */
package com.zalmelix.kequanandroid.bean

data class Pay4Bean(
    val from: String
)
