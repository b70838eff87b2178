/*
 * Loads each course photo as a bitmap, then resizes the ImageView so the image fills the view's
 * current width at its own aspect ratio.
 */
package com.zalmelix.kequanandroid.adapter

import android.graphics.Bitmap
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.CoursePhoto
import com.zalmelix.kequanandroid.R

class GoodImageAdapter(data: ArrayList<CoursePhoto>) :
    BaseQuickAdapter<CoursePhoto, BaseViewHolder>(R.layout.gi_item, data) {
    override fun convert(helper: BaseViewHolder, item: CoursePhoto) {
        val iamge = helper.getView<ImageView>(R.id.gi_iv)
        Glide.with(context)
            .asBitmap()
            .load(item.photoPath)
            .into(object : BitmapImageViewTarget(iamge) {
                // This runs after Glide delivers the bitmap, so the bitmap's own size is known at
                // this point.
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    super.onResourceReady(resource, transition)
                    val width = resource.width
                    val height = resource.height
                    Log.e("kkk", "width = ${width}，height = ${height}")
                    // 控件宽度
                    val mWidth = this.view.width
                    // For example, a view 540 wide showing a 1080×720 bitmap gives bl = 0.5, so
                    // mHeight = round(720 × 0.5) = 360.
                    val bl = mWidth.toFloat() / width
                    // 改变后的高度
                    val mHeight: Int = Math.round(height * bl)

                    // This cast requires the ImageView's layout params to be
                    // LinearLayout.LayoutParams. The gi_item parent must stay a LinearLayout.
                    val para: ViewGroup.LayoutParams = this.view.layoutParams as LinearLayout.LayoutParams
                    // 重新设置ImageView的宽高
                    para.width = mWidth
                    para.height = mHeight
                    // Assigning layoutParams again makes the view lay itself out with the new
                    // height.
                    this.view.layoutParams = para
                }
            })

    }
}
