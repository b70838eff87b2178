/*
 * Shows each OrderInfo in a buy_item row: the avatar through XImage.headImage, the course and nick
 * names, a class-time line and the order price after ¥.
 */
package com.zalmelix.kequanandroid.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.OrderInfo
import com.zalmelix.kequanandroid.util.XImage

class BuytAdapter(data: ArrayList<OrderInfo>) : BaseQuickAdapter<OrderInfo, BaseViewHolder>(R.layout.buy_item, data) {
    override fun convert(helper: BaseViewHolder, item: OrderInfo) {
        val img = helper.getView<ImageView>(R.id.iasmage)
        XImage.headImage(img,item.headPic,1)
        helper.setText(R.id.colum_name,item.courseName)
        helper.setText(R.id.accouont_name,item.nickName)
        // The date and the time period are joined by one space after the prefix, giving
        // "上课时间:<beginDate> <timeQuantum>".
        helper.setText(R.id.tiemt,"上课时间:"+item.beginDate+" "+item.timeQuantum)
        helper.setText(R.id.rmb,"¥"+item.orderPrice)
    }

}
