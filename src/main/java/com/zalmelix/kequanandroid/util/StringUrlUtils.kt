package com.zalmelix.kequanandroid.util

object StringUrlUtils {

    fun addString(str: String): String {
        return if (str.isNotBlank()){
            StringBuffer().append("https://admin.example/prod-api/").append(str).toString()
        }else if (str.isBlank()){
            str
        }else{
            throw NoWhenBranchMatchedException()
        }
    }

}
