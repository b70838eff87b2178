/*
 * Time-picker callback that joins the row's begin_date with the picked time and parses the result
 * with the pattern yyyy-MM-dd HH:mm. The end is the start plus hour4. When the adapter holds more
 * than one row, the activity's getTj must accept the slot first; with a single row the slot is
 * taken without that check. The row then gets time9 in epoch milliseconds, a start text, an end
 * text from getTime2, and a range label built from the picked time and getTime3.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalmelix.kequanandroid.util.TimeCallBack2

import java.text.SimpleDateFormat
import java.util.Date

class PickTimeCallback(
    private val owner: InitDataItemChildClick,
    private val position: Int,
    private val adapter: BaseQuickAdapter<*, *>
) : TimeCallBack2 {
    override fun onSuccess(s: String, l: Long) {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val date1 = sdf.parse(owner.activity.list[position].begin_date + " " + s)
        if (adapter.data.size != 1) {
            val available = owner.activity.getTj(date1.time, owner.activity.hour4, owner.activity.list[position])
            if (available) {
                owner.activity.list[position].time9 = date1.time
                owner.activity.list[position].start_time =
                    owner.activity.list[position].begin_date + " " + s
                // With hour4 at 7,200,000 ms and a picked start of 09:30, the end instant is two
                // hours later, 11:30, formatted by getTime2.
                owner.activity.list[position].end_time =
                    owner.activity.getTime2(Date(date1.time + owner.activity.hour4))
                owner.activity.list[position].time_quantum =
                    s + "~" + owner.activity.getTime3(
                        Date(
                            date1.time +
                                owner.activity.hour4
                        )
                    )
            } else {
                // On rejection, the row keeps its earlier start, end text and time9.
                Toast.makeText(owner.activity, "时间段不能选择", Toast.LENGTH_SHORT).show()
            }
        } else {
            owner.activity.list[position].time9 = date1.time
            owner.activity.list[position].start_time =
                owner.activity.list[position].begin_date + " " + s
            owner.activity.list[position].end_time =
                owner.activity.getTime2(Date(date1.time + owner.activity.hour4))
            owner.activity.list[position].time_quantum =
                s + "~" + owner.activity.getTime3(
                    Date(date1.time + owner.activity.hour4)
                )
        }
        // The adapter redraws on rejection as well, so the row is shown unchanged.
        adapter.notifyDataSetChanged()
    }

}
