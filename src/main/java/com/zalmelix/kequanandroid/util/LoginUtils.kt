/*
 * Stores the signed-in user as Gson JSON under the preference key "user"; getUser reads it back,
 * and isLogin only checks that it parses to something. logout first asks the push helper to delete
 * the user's alias, then blanks the user entry and two other entries.
 */
package com.zalmelix.kequanandroid.util

import android.text.TextUtils
import com.google.gson.Gson
import com.zalmelix.kequanandroid.App
import com.zalmelix.kequanandroid.bean.LoginBean
import com.zalmelix.kequanandroid.ui.fragment.TagAliasOperatorHelper

object LoginUtils {

    /**
     * 是否登录
     */
    fun isLogin():Boolean {
        return getUser() != null
    }

    /**
     * 保存用户信息
     */
    fun saveUser(userBean: LoginBean){
        PreferenceUtils.putString("user",Gson().toJson(userBean))
    }

    /**
     * The saved user, as getUser() returns it.
     */
    val user: LoginBean?
        @JvmName("user") get() = getUser()

    /**
     * 获取用户信息
     */
    fun getUser(): LoginBean? {
        val user = PreferenceUtils.getString("user")
        // A missing or empty string counts as logged out, and logout writes an empty string.
        return if (TextUtils.isEmpty(user)) null
        else Gson().fromJson(user,LoginBean::class.java)
    }

    /**
     * 退出登录
     */
    fun logout() {
        val alis = getUser()?.userId
        // With no stored user or a null userId, this throws before any preference is cleared.
        if (alis == null) throw NullPointerException()
        setDElAlias(alis)
        PreferenceUtils.putString("user","")
        PreferenceUtils.putString("mober","")
        PreferenceUtils.putString("zhu","")
    }


    private var sequence = 1

    private fun setDElAlias(alis:String) {
        val data = TagAliasOperatorHelper.TagAliasBean()
        // action 3: delete the alias
        data.action = 3
        // The counter is raised before each request, so each alias call gets a new sequence
        // number, starting from 2.
        sequence++
        data.alias = alis
        data.isAliasAction = true
        TagAliasOperatorHelper.getInstance().handleAction(App.context, sequence, data)
    }
}
