/*
 * Shows a grid of photo slots where a slot with state 0 is an add button and any other slot shows
 * its photo with a delete mark. Only taps on the delete mark go to the child click listener.
 */
package com.zalmelix.kequanandroid.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.CoursePhoto
import com.zalmelix.kequanandroid.util.XImage

class ImageAdapter2(data: ArrayList<CoursePhoto>) :
    BaseQuickAdapter<CoursePhoto, BaseViewHolder>(R.layout.image_itme, data) {
    init {
        addChildClickViewIds(R.id.del)
    }

    override fun convert(helper: BaseViewHolder, item: CoursePhoto) {
        val add = helper.getView<ImageView>(R.id.add)
        val del = helper.getView<ImageView>(R.id.del)
        // Both branches set del's visibility because holders are reused. The photo loads into the
        // same ImageView that shows the add icon.
        if (item.state == 0) {
            add.setImageResource(R.mipmap.add)
            del.visibility = View.GONE
        } else {
            del.visibility = View.VISIBLE
            XImage.loadImage(add,item.photoPath,1)
        }
    }
}
