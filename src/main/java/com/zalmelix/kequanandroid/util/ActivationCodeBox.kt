/*
 * A single numeric EditText capped at four characters takes the code, and a text watcher calls the
 * listener whenever the text reaches four characters.
 */
package com.zalmelix.kequanandroid.util

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout

/**
 * Entry of a four-digit code; the listener hears the code once all four digits are in.
 */
class ActivationCodeBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface InputCompleteListener {
        fun inputComplete(code: String)
    }

    /**
     * Null until setInputCompleteListener is called; a code completed before that is never
     * delivered.
     */
    private var listener: InputCompleteListener? = null
    val input = EditText(context)

    init {
        input.inputType = InputType.TYPE_CLASS_NUMBER
        // With this cap, four characters is the longest possible text, so the length check below
        // marks completion.
        input.filters = arrayOf(InputFilter.LengthFilter(4))
        input.gravity = Gravity.CENTER
        input.letterSpacing = 1f
        input.textSize = 24f
        input.hint = "····"
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // This fires on every edit that leaves four characters, so replacing one selected
                // digit reports the new code again.
                if (s.length == 4) listener?.inputComplete(s.toString())
            }
        })
    }

    fun setInputCompleteListener(listener: InputCompleteListener) {
        this.listener = listener
    }
}
