/*
 * Binds each HDBeanX activity to a shop_item2 row with an avatar, category, activity name, start
 * time and flower count. sj is registered for child clicks, which the host receives through the
 * adapter's child-click listener.
 */
package com.zalmelix.kequanandroid.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.HDBeanX
import com.zalmelix.kequanandroid.util.XImage

class ShopAdapter2(data: ArrayList<HDBeanX>) : BaseQuickAdapter<HDBeanX, BaseViewHolder>(R.layout.shop_item2, data){
    init {
        addChildClickViewIds(R.id.sj)
    }


    override fun convert(helper: BaseViewHolder, item: HDBeanX) {


        val imageView=helper.getView<ImageView>(R.id.tex)
        XImage.headImage(imageView,item.head_pic,1)

        helper.setText(R.id.sort,item.categoryName)//分类名
        helper.setText(R.id.info,item.activityName)//活动名
        helper.setText(R.id.kec,"活动时间:"+item.startTime)//活动时间
        // The total is made a string before the suffix is added, so a total of 5 shows as 5个小红花.
        helper.setText(R.id.sfk,item.user_flower_total.toString()+"个小红花")

    }
}
