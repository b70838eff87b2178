/*
 * Shows a course card with its picture, name, price, category and teaching hours. Each value is
 * placed into a fixed Chinese label, and no field changes which views appear.
 */
package com.zalmelix.kequanandroid.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.HomeBean
import com.zalmelix.kequanandroid.util.XImage

class HomeAdapter2(data: ArrayList<HomeBean>) :
    BaseQuickAdapter<HomeBean, BaseViewHolder>(R.layout.home_item2, data) {
    override fun convert(helper: BaseViewHolder, item: HomeBean) {
        val image = helper.getView<ImageView>(R.id.gi_iv)
        XImage.loadImage(image, item.coursePic, 1)
        helper.setText(R.id.text, item.courseName)
        // The price is prefixed with ¥, and the category is prefixed with 分类 ("category").
        helper.setText(R.id.jg, "¥" + item.coursePrice)
        helper.setText(R.id.fl, "分类:" + item.categoryName)
        // The hours are wrapped as 授课时长：N小时 ("teaching time: N hours").
        helper.setText(R.id.zdb, "授课时长：" + item.courseHour+"小时")

    }
}
