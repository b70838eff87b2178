/*
 * Lists editable start-time entries from TimeBean9 items, each row showing a date, a time range
 * and a numbered label. Taps on the date, time and both delete views reach the adapter's child
 * click listener, and which delete view shows depends on the row's place in the list.
 */
package com.zalmelix.kequanandroid.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.TimeBean9

class TimeAadpterbj(data: ArrayList<TimeBean9>) : BaseQuickAdapter<TimeBean9, BaseViewHolder>(R.layout.time_item, data) {
    init {
        // These ids must be registered here or taps on those views never reach the child click
        // listener.
        addChildClickViewIds(R.id.xzrq, R.id.xzsj, R.id.del, R.id.del2)
    }

    override fun convert(helper: BaseViewHolder, item: TimeBean9) {
        val del = helper.getView<TextView>(R.id.del)
        val del2 = helper.getView<TextView>(R.id.del2)
        // del2 shows only on the last row, including a lone row, and del on all others; with 3
        // rows, rows 0 and 1 show del and row 2 shows del2.
        if (helper.layoutPosition == 0) {
            if (data.size == 1) {
                del2.visibility = View.VISIBLE
                del.visibility = View.GONE

            } else {
                del2.visibility = View.GONE
                del.visibility = View.VISIBLE

            }

        } else {
            if (helper.layoutPosition == data.size - 1) {
                del2.visibility = View.VISIBLE
                del.visibility = View.GONE
            } else {
                del2.visibility = View.GONE
                del.visibility = View.VISIBLE
            }
        }
        helper.setText(R.id.xzrq, item.begin_date)
                .setText(R.id.xzsj, item.time_quantum)
                .setText(R.id.kssj, "开始时间(" + (helper.layoutPosition + 1) + ")")


    }
}
