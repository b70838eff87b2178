/*
 * Applies the strings returned by the upload on the UI thread. When type9 is 0, the first string
 * becomes coursePic and is loaded into add1. Otherwise every string is appended to list22 as a
 * CoursePhoto and updata is called. An empty list changes nothing.
 */
package com.zalmelix.kequanandroid.ui.activity

import com.zalmelix.kequanandroid.bean.CoursePhoto
import com.zalmelix.kequanandroid.util.XImage

class UpdateImageSuccess(private val owner: UpdateImageCallback, private val arr: List<String>?) : Runnable {
    override fun run() {
        val count = arr!!.size
        if (count > 0) {
            if (owner.activity.type9 == 0) {
                owner.activity.coursePic = arr[0]
                XImage.loadImage(owner.activity.add1, arr[0], 1)
            } else {
                for (s in arr) {
                    owner.activity.list22.add(CoursePhoto("", 1, s))
                }
                owner.activity.updata()
            }
        }
    }

}
