/*
 * Data holder of id, name and parentId, with a mutable state that defaults to 0.
 */
package com.zalmelix.kequanandroid.bean

data class AdrBean(
        val id: String,
        val name: String,
        var state: Int = 0,
        val parentId: Int
)
