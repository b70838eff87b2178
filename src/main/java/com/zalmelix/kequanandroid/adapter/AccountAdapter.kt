/*
 * Binds each Accb to an account_item row: the avatar goes through XImage.headImage, and the course
 * name, nick name and a fee line are filled in, once for each bound row.
 */
package com.zalmelix.kequanandroid.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.Accb
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.util.XImage

class AccountAdapter(data: ArrayList<Accb>) : BaseQuickAdapter<Accb, BaseViewHolder>(R.layout.account_item, data) {
    override fun convert(helper: BaseViewHolder, item: Accb) {
        val img = helper.getView<ImageView>(R.id.iamge)
        XImage.headImage(img, item.headPic, 1)
        helper.setText(R.id.colum_name, item.courseName)
        helper.setText(R.id.accouont_name, item.nickName)
        // The fee line reads "授课费：<price>元". The price is not formatted, so it appears exactly as
        // its string form.
        helper.setText(R.id.skf, "授课费：" + item.price + "元")
    }

}
