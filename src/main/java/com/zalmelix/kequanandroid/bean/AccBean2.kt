package com.zalmelix.kequanandroid.bean

/**
 * Amounts and times are kept as strings; parse money and realMoney before comparing or summing
 * them.
 */
data class AccBean2(
        val brankName: String,//开户行
        val brankNo: String,//银行卡
        val createTime: String, //交易时间
        val id: String,   //订单id
        val money:String,            //提现金额
        val orderSn: String,      //订单号
        val payStatus: String,  //提现状态
        val payWay: String,                //提现方式
        val realMoney: String,    //实际金额
        val tradeNo: String,      //交易流水
        val userId: String,        //用户id
        val withdrawName: String     //提现姓名

)
