/*
 * Shows a course card with its picture, its name and a type label chosen from courseType.
 */
package com.zalmelix.kequanandroid.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.HomeBean
import com.zalmelix.kequanandroid.util.XImage

class HomeAdapter(data: ArrayList<HomeBean>) :
    BaseQuickAdapter<HomeBean, BaseViewHolder>(R.layout.home_item, data) {
    override fun convert(helper: BaseViewHolder, item: HomeBean) {
        val image = helper.getView<ImageView>(R.id.gi_iv)
        XImage.loadImage(image, item.coursePic, 1)
        helper.setText(R.id.text, item.courseName)
        // Only "1" shows 线下 (offline). Any other value, null included, shows 线上 (online).
        if (item.courseType == "1") {
            helper.setText(R.id.tie, "课程类型：线下")
        } else {
            helper.setText(R.id.tie, "课程类型：线上")

        }
    }
}
