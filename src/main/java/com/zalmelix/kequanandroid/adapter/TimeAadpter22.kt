/*
 * Binds each QuantumX2 time slot to a time22_item row, showing its timeQuantum text and styling
 * the row as selected or not from its state field.
 */
package com.zalmelix.kequanandroid.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.QuantumX2

class TimeAadpter22(data: ArrayList<QuantumX2>) : BaseQuickAdapter<QuantumX2, BaseViewHolder>(R.layout.time22_item, data) {
    override fun convert(helper: BaseViewHolder, item: QuantumX2) {
        val time = helper.getView<TextView>(R.id.time)
        time.text=item.timeQuantum
        // Only a state of exactly 1 gets the highlighted background and text color; 0 or any other
        // value falls to the else branch.
        if (item.state==1){
            time.setBackgroundResource(R.drawable.bg_5ll)
            time.setTextColor(Color.parseColor("#24A1FF"))

        }else{
            time.setBackgroundResource(R.drawable.bg_52ll)
            time.setTextColor(Color.parseColor("#333333"))

        }

    }
}
