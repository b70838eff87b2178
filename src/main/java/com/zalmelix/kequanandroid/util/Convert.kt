/*
 * Parses a JSON string into an instance of the given class, building a fresh Gson for every call.
 */
package com.zalmelix.kequanandroid.util

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException

class Convert {
    companion object{
        private fun create(): Gson {
            return  Gson()
        }

        /**
         * Gson's parse exceptions pass straight to the caller.
         */
        @Throws(JsonIOException::class, JsonSyntaxException::class)
        fun <T> fromJson(json: String, type: Class<T>): T {
            return create().fromJson(json, type)
        }
    }


}
