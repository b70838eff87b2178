/*
 * Holds an account record whose only mutable property is state, an Int.
 */
package com.zalmelix.kequanandroid.bean

data class ZfbBean(val bankName: String, val id: String, var state: Int, val openId: String, val payWay: String, val photo: String, val userId: String)
