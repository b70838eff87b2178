package com.zalmelix.kequanandroid.util

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * Image loading through Glide and picking through PictureSelector. Every caller passes type 1,
 * the one style there is.
 */
object XImage {

    fun loadImage(iv: ImageView?, url: String?, type: Int) {
        if (iv == null) return
        Glide.with(iv.context).load(url).centerCrop().into(iv)
    }

    /**
     * The avatar variant: the picture is cropped to a circle.
     */
    fun headImage(iv: ImageView?, url: String?, type: Int) {
        if (iv == null) return
        Glide.with(iv.context).load(url).circleCrop().into(iv)
    }

    /**
     * Opens the gallery for up to maxCount compressed images. The result comes back to
     * activity.onActivityResult with PictureConfig.CHOOSE_REQUEST (188).
     */
    fun getImage(maxCount: Int, activity: Activity) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine)
            .maxSelectNum(maxCount)
            .isCompress(true)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    private object GlideEngine : ImageEngine {
        override fun loadImage(context: android.content.Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(context: android.content.Context, url: String, imageView: ImageView,
                               longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadFolderImage(context: android.content.Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).centerCrop().into(imageView)
        }

        override fun loadGridImage(context: android.content.Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).centerCrop().into(imageView)
        }
    }
}
