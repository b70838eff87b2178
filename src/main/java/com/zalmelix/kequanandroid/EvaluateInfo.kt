/*
 * Immutable comment record with author details, serializable through Java object serialization.
 */
package com.zalmelix.kequanandroid

import java.io.Serializable

data class EvaluateInfo(

        val content: String,
        val commentTime: String,
        val headPic: String,
        val id: String,
        val nickName: String,
        val userId: String
) : Serializable
