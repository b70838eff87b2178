/*
 * Lists each AdrBean name in an adr_item row and colors the text by its state, so that state 1
 * stands out from the others.
 */
package com.zalmelix.kequanandroid.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.AdrBean

import org.jetbrains.anko.textColor

class AdrAdapter(data: ArrayList<AdrBean>) : BaseQuickAdapter<AdrBean, BaseViewHolder>(R.layout.adr_item, data) {
    override fun convert(helper: BaseViewHolder, item: AdrBean) {
        val city: TextView = helper.getView(R.id.city)
        city.text = item.name
        // Only state 1 gets the first color, and every other value, 0 included, gets the second.
        // Both branches set a color, so a recycled view never keeps the previous row's color.
        if (item.state == 1) {
            city.textColor = Color.parseColor("#25A3FF")
        } else {
            city.textColor = Color.parseColor("#494B56")
        }
    }

}
