package com.zalmelix.kequanandroid.bean

//注册时的实体类
data class LoginBean4(val register:Int)
