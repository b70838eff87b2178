/*
 * Lists people, each with a check mark, an avatar, a name and a flower total. Taps on the check
 * image go to the child click listener, and that listener can toggle the item's iv_check and
 * rebind the row.
 */
package com.zalmelix.kequanandroid.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.HdBean
import com.zalmelix.kequanandroid.util.XImage

class FlowerAdapter3(data: ArrayList<HdBean>) :
    BaseQuickAdapter<HdBean, BaseViewHolder>(R.layout.flower_item3, data) {
    init {
        addChildClickViewIds(R.id.iv_check)
    }

    override fun convert(helper: BaseViewHolder, item: HdBean) {
        val iv_check = helper.getView<ImageView>(R.id.iv_check)
        // A value of 0 shows nob and any other value shows yes; both branches set an image because
        // holders are reused.
        if (item.iv_check == 0) {
            iv_check.setImageResource(R.mipmap.nob)
        } else {
            iv_check.setImageResource(R.mipmap.yes)
        }

        val iv_head = helper.getView<ImageView>(R.id.head)
        XImage.headImage(iv_head, item.headPic, 1)

        helper.setText(R.id.name, item.nickName)
        // The total is followed by 个小红花 ("red flowers").
        helper.setText(R.id.tyext1, item.userFlowerTotal.toString() + "个小红花")


    }
}
