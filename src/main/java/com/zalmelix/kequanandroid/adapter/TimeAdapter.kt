/*
 * Inflates time_item rows for a list of strings but binds nothing, so each row shows the layout
 * unchanged.
 */
package com.zalmelix.kequanandroid.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R

class TimeAdapter(data: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.time_item, data) {
    override fun convert(helper: BaseViewHolder, item: String) {

    }
}
