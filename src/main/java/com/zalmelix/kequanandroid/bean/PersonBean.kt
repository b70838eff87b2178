/*
 * Holds eight mutable strings; because every field is var, hashCode changes after any edit, so
 * instances used as set or map keys must not be modified.
 */
package com.zalmelix.kequanandroid.bean

data class PersonBean(
    var activityId: String,
    var headPic: String,
    var id: String,
    var nickName: String,
    var seatPosition: String,
    var sex: String,
    var userFlowerTotal: String,
    var userId: String
)
