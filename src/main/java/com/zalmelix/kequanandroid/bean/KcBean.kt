package com.zalmelix.kequanandroid.bean

/*
课程库接口的bean类
courseHour课时名字 courseName课程名字 id 课程id
 */
data class KcBean(val courseHour:String, val courseName:String, val id:String)
