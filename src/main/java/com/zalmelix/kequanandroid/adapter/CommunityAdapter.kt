/*
 * Shows one community_item row for each string in the list. convert sets no views, so each row
 * looks as the layout defines it.
 */
package com.zalmelix.kequanandroid.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R

class CommunityAdapter(data: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.community_item, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
    }

}
