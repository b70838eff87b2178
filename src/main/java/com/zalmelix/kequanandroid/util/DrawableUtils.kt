/*
 * Puts a drawable resource next to a TextView's text on one chosen side.
 */
package com.zalmelix.kequanandroid.util

import android.content.Context
import android.widget.TextView

object DrawableUtils {
    fun setTextImage(context: Context,image:Int,textView: TextView,position:Int) {
        var drawable = context.resources.getDrawable(image)
        // setCompoundDrawables needs bounds already set, so they are set to the drawable's minimum
        // size.
        drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
        // 0 to 3 mean left, top, right and bottom; any other value leaves the TextView unchanged.
        when(position){
            0->textView.setCompoundDrawables(drawable,null,null,null)
            1->textView.setCompoundDrawables(null,drawable,null,null)
            2->textView.setCompoundDrawables(null,null,drawable,null)
            3->textView.setCompoundDrawables(null,null,null,drawable)
        }
    }
}
