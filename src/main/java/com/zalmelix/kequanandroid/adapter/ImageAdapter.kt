/*
 * Turns a list of picture URLs into banner pages: onCreateHolder builds a bare ImageView that
 * fills the page, and onBindView loads that page's URL into it through XImage.
 */
package com.zalmelix.kequanandroid.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.zalmelix.kequanandroid.util.XImage

/**
 * The home banner's pictures, one per page.
 */
class ImageAdapter(data: ArrayList<String>) : BannerAdapter<String, ImageHolder>(data) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // CENTER_CROP fills the whole page and trims the overflow, so no picture leaves empty
        // bands.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: String, position: Int, size: Int) {
        XImage.loadImage(holder.imageView, data, 1)
    }
}

class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
