/*
 * Creates one flower_item2 row per string and writes nothing into it.
 */
package com.zalmelix.kequanandroid.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R

class FlowerAdapter2(data: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.flower_item2, data) {
    /**
     * The string is ignored, so the list size only sets the row count.
     */
    override fun convert(helper: BaseViewHolder, item: String) {
    }
}
