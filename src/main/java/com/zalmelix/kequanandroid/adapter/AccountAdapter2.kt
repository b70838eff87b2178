/*
 * Fills each account_item2 row from an AccBean2 with brankName, the money after a ¥ sign, and
 * createTime. It reuses the text ids of account_item and loads no image.
 */
package com.zalmelix.kequanandroid.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.AccBean2

class AccountAdapter2(data: ArrayList<AccBean2>) : BaseQuickAdapter<AccBean2, BaseViewHolder>(R.layout.account_item2, data) {
    override fun convert(helper: BaseViewHolder, item: AccBean2) {
        helper.setText(R.id.colum_name, item.brankName)
        // No number formatting is done, so the money shows as its plain string form after ¥.
        helper.setText(R.id.accouont_name, "¥" + item.money)
        helper.setText(R.id.skf, item.createTime)
    }

}
