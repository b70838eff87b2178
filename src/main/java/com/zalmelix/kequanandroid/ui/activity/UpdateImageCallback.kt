/*
 * Handles image upload results. Both outcomes dismiss dialogsc and post the follow-up work,
 * UpdateImageSuccess or UpdateImageFailure, to the UI thread through runOnUiThread.
 */
package com.zalmelix.kequanandroid.ui.activity

import com.zalmelix.kequanandroid.util.eventBus.OssCallBack2

class UpdateImageCallback(val activity: Release29Activity) : OssCallBack2 {
    override fun onSuccess(arr: List<String>?) {
        activity.dialogsc?.dismiss()
        activity.runOnUiThread(
            UpdateImageSuccess(this, arr)
        )
    }

    override fun onFailure() {
        activity.runOnUiThread(
            UpdateImageFailure(this)
        )
        activity.dialogsc?.dismiss()
    }

}
