/*
 * Shows one adress_item row for each string in the list. convert sets no views, so each row looks
 * as the layout defines it.
 */
package com.zalmelix.kequanandroid.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R

class AdressAdapter(data: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adress_item, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
    }

}
