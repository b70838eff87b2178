/*
 * Stacks an icon over a small title and repaints both from one flag: each setter stores its value
 * and calls show, which picks the selected or unselected drawable and colour. A click hands index
 * to MainActivity.setFragmentShow.
 */
package com.zalmelix.kequanandroid.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalmelix.kequanandroid.ui.activity.MainActivity

/**
 * A bottom tab of MainActivity: an icon over a title. A click shows this tab's fragment.
 */
class NativeTabButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val icon = ImageView(context)
    private val title = TextView(context)
    private var index = 0
    private var selectedImage: Drawable? = null
    private var unselectedImage: Drawable? = null
    private var selected = false

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(icon, LayoutParams(dp(24), dp(24)))
        title.textSize = 11f
        title.gravity = Gravity.CENTER
        addView(title)
        // Outside a MainActivity the cast gives null and the click does nothing; a tab never given
        // setIndex opens index 0.
        setOnClickListener { (context as? MainActivity)?.setFragmentShow(index) }
        // Both drawables are still null here, so the icon starts empty and the title grey until
        // the setters run.
        show()
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun setIndex(i: Int) {
        index = i
    }

    fun setSelectedImage(d: Drawable) {
        selectedImage = d
        show()
    }

    fun setUnselectedImage(d: Drawable) {
        unselectedImage = d
        show()
    }

    fun setSelectedButton(b: Boolean) {
        selected = b
        show()
    }

    private fun show() {
        icon.setImageDrawable(if (selected) selectedImage else unselectedImage)
        title.setTextColor(if (selected) Color.parseColor("#24A1FF") else Color.parseColor("#999999"))
    }

    /**
     * Converts dp to pixels and truncates: at density 1.5, 24 dp gives 36 px.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()
}
