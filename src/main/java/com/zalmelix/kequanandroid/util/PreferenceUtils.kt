package com.zalmelix.kequanandroid.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's stored settings: user, mober, zhu (area id), zhu2 (area name), wx_type, isOne,
 * statePay. A missing string reads as "" and a missing int as 0.
 */
object PreferenceUtils {
    private val prefs: SharedPreferences
        get() = Utils.app.getSharedPreferences("kequan", Context.MODE_PRIVATE)

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun getInt(key: String): Int = prefs.getInt(key, 0)

    fun getIntDefault(key: String, default: Int): Int = prefs.getInt(key, default)
}
