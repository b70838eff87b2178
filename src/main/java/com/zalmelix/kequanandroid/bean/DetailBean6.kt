package com.zalmelix.kequanandroid.bean

import java.util.ArrayList

/**
 * 课程（订单）详情数据
 */
data class DetailBean6(val courseEndTime: String,
                       val courseHour: String,
                       val courseIntro:String,
                       val courseName: String,
                       val coursePic:String,
                       val coursePrice: String,
                       val courseStartTime: String,
                       val courseType: String,
                       val headPic: String,
                       val id:String,
                       val mobile: String,
                       val nickName:String,
                       val orderCommentList: ArrayList<OrderCommentList>,
                       val orderStatus: String,
                       val realName:String,
                       val userId: String)
