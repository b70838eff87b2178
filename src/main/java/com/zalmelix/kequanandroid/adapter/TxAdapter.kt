/*
 * Binds each ZfbBean payout account to a tx_item row: its bankName, a payment-type label, its
 * photo loaded through XImage, and a check image that marks the selected account.
 */
package com.zalmelix.kequanandroid.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R

class TxAdapter(data: ArrayList<com.zalmelix.kequanandroid.bean.ZfbBean>) : BaseQuickAdapter<com.zalmelix.kequanandroid.bean.ZfbBean, BaseViewHolder>(R.layout.tx_item, data) {
    override fun convert(helper: BaseViewHolder, item: com.zalmelix.kequanandroid.bean.ZfbBean) {
        val name = helper.getView<TextView>(R.id.name)
        val zfv = helper.getView<TextView>(R.id.zfv)
        val gou = helper.getView<ImageView>(R.id.gou)
        val img = helper.getView<ImageView>(R.id.img)
        name.text = item.bankName

        // payWay is compared as a string, so only "1" gets the first label and any other value,
        // including null, gets the second.
        if (item.payWay == "1") {
            zfv.text = "支付宝"
        } else {
            zfv.text = "微信"
        }
        com.zalmelix.kequanandroid.util.XImage.loadImage(img, item.photo, 1)
        // Only state 1 shows the yes image; every other value shows nob.
        if (item.state == 1) {

            gou.setImageResource(R.mipmap.yes)
        } else {
            gou.setImageResource(R.mipmap.nob)
        }
    }
}
