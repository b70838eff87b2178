/*
 * Binds each SortBean category to a shop_item label, showing categoryName and styling it as
 * selected or not from the item's state.
 */
package com.zalmelix.kequanandroid.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.SortBean

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

class ShopAdapter(data: ArrayList<SortBean>) : BaseQuickAdapter<SortBean, BaseViewHolder>(R.layout.shop_item, data){

    override fun convert(helper: BaseViewHolder, item: SortBean) {

        val textView=helper.getView<TextView>(R.id.text)
        textView.setText(item.categoryName)

        //选中
        if(item.state==1){
            // Only state 1 counts as selected, giving white text on bg_155. Any other state gives
            // #333333 text on bg_155h, and because convert reads state on every bind, changing
            // state and refreshing the row restyles it.
            textView.backgroundResource=R.drawable.bg_155
            textView.textColor=Color.parseColor("#ffffff")
        }else{//未选中
            textView.backgroundResource=R.drawable.bg_155h
            textView.textColor=Color.parseColor("#333333")
        }

    }




}
