/*
 * Builds OkGo request parameters and adds the user's token only when LoginUtils reports a login;
 * otherwise the params stay empty.
 */
package com.zalmelix.kequanandroid.http

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.util.LoginUtils

object HttpParamsUtils {
    fun getParams(): HttpParams {
        val params = HttpParams()
        //获取登录用户信息
        if (LoginUtils.isLogin()) {
            val user = LoginUtils.getUser()
           params.put("token",user?.token)
        }
        return params
    }
}
