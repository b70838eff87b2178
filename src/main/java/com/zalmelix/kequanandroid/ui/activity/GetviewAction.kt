/*
 * Runnable that hides the keyboard, then opens a picker over listsort whose choice is handled by
 * GetviewCallback.
 */
package com.zalmelix.kequanandroid.ui.activity

import com.zalmelix.kequanandroid.util.TimeCheckUtils

class GetviewAction(val activity: Release29Activity) : Runnable {
    override fun run() {
        activity.hideKeyboard(activity)
        TimeCheckUtils.newInstance().getChoose(activity, activity.listsort, activity.fl, GetviewCallback(this))
    }

}
