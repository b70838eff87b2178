/*
 * Holds two seat positions with descriptions and states, plus a count.
 */
package com.zalmelix.kequanandroid.bean

data class ZwBean(var seatPosition1: String, var desc1: String, var state1: Int = 0, var seatPosition2: String,
        var desc2: String, var num: Int, var state2: Int = 0)
