package com.zalmelix.kequanandroid.ui.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalmelix.kequanandroid.bean.TimeBean9
import com.zalmelix.kequanandroid.util.TimeCallBack2

class PickDateCallback(
    private val owner: InitDataItemChildClick,
    private val position: Int,
    private val adapter: BaseQuickAdapter<*, *>
) : TimeCallBack2 {
    /**
     * A new date clears the earlier time fields, so the row must be timed again; jg takes the
     * current hour4.
     */
    override fun onSuccess(s: String, l: Long) {
        (owner.activity.list[position] as TimeBean9).begin_date = s
        (owner.activity.list[position] as TimeBean9).time_quantum = ""
        (owner.activity.list[position] as TimeBean9).jg = owner.activity.hour4
        (owner.activity.list[position] as TimeBean9).start_time = ""
        (owner.activity.list[position] as TimeBean9).end_time = ""
        adapter.notifyDataSetChanged()
    }

}
