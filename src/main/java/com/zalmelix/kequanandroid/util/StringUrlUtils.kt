package com.zalmelix.kequanandroid.util

object StringUrlUtils {

    /**
     * The base address is the system property "kequan.api" when it is set.
     */
    fun addString(str: String): String {
        return if (str.isNotBlank()){
            StringBuffer().append(System.getProperty("kequan.api", "https://admin.example/prod-api/")).append(str).toString()
        }else if (str.isBlank()){
            str
        }else{
            throw NoWhenBranchMatchedException()
        }
    }

}
