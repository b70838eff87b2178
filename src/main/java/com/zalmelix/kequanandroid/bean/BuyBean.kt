package com.zalmelix.kequanandroid.bean

import java.util.ArrayList

/**
 *   我的购买
 *
 */
data class BuyBean(
    val  categoryName :String,
    val  courseName :String,
    val  coursePic :String,
    val  coursePrice :String,
    val  courseType :String,
    val  id :String,
    val  orderInfoList :ArrayList<OrderInfo>
)
