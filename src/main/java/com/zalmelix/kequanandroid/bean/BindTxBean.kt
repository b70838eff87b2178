package com.zalmelix.kequanandroid.bean

/**
 * 绑定提现账号
 */
data class BindTxBean(
    val bankName : String ,  //账号
    val id : String ,
    val openId : String ,
    val payWay : String ,
    val photo : String ,
    val userId : String
)
