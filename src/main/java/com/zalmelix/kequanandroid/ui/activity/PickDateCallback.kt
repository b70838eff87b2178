/*
 * Stores the picked date on the row at position and copies hour4 into jg. It clears the time
 * range, start and end, so a time must be picked again for the new date.
 */
package com.zalmelix.kequanandroid.ui.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalmelix.kequanandroid.util.TimeCallBack2

class PickDateCallback(
    private val owner: InitDataItemChildClick,
    private val position: Int,
    private val adapter: BaseQuickAdapter<*, *>
) : TimeCallBack2 {
    override fun onSuccess(s: String, l: Long) {
        owner.activity.list[position].begin_date = s
        owner.activity.list[position].time_quantum = ""
        owner.activity.list[position].jg = owner.activity.hour4
        owner.activity.list[position].start_time = ""
        owner.activity.list[position].end_time = ""
        adapter.notifyDataSetChanged()
    }

}
