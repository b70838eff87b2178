/*
 * UI-thread runnable that shows a short toast after a failed image upload.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.widget.Toast

class UpdateImageFailure(private val owner: UpdateImageCallback) : Runnable {
    override fun run() {
        Toast.makeText(owner.activity, "上传失败", Toast.LENGTH_SHORT).show()
    }

}
