/*
 * Shows one flower-count change per row: a signed amount plus the day and the description of the
 * change.
 */
package com.zalmelix.kequanandroid.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.FlowerBean

class FlowerAdapter(data: ArrayList<FlowerBean>) :
    BaseQuickAdapter<FlowerBean, BaseViewHolder>(R.layout.flower_item, data) {
    override fun convert(helper: BaseViewHolder, item: FlowerBean) {
        val t = helper.getView<TextView>(R.id.num)
        // Only "1" gives a plus sign; any other direction, null included, shows a minus.
        if (item.changeDirection == "1") {
            t.text = "+${item.changeNum}"
        } else {
            t.text = "-${item.changeNum}"
        }

        // day_time and changeDesc are joined with no separator.
        helper.setText(R.id.content, item.day_time + item.changeDesc)
    }
}
