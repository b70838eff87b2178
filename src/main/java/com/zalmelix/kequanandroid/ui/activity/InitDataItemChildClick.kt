/*
 * Handles taps on child views inside the rows of Release29Activity's list, and first requires a
 * lesson length, which it stores as hour4. A date tap opens a date picker answered by
 * PickDateCallback, and a time tap opens a time picker answered by PickTimeCallback. Both
 * callbacks read hour4, so it must be set before either picker opens. The other two ids append a
 * blank row, or ask for confirmation and then delete a row through DeleteConfirm.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.view.View
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.TimeBean9
import com.zalmelix.kequanandroid.util.DialogUtils
import com.zalmelix.kequanandroid.util.TimeCheckUtils

class InitDataItemChildClick(val activity: Release29Activity) : OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        activity.hideKeyboard(activity)
        val hours = activity.hour?.text.toString()
        if (hours.isNullOrBlank()) {
            Toast.makeText(activity, "请输入授课时长", Toast.LENGTH_SHORT).show()
            return
        }
        // Lesson length is entered in hours and kept in milliseconds.
        // For example, 2 hours gives 2 * 3600 * 1000 = 7,200,000.
        activity.hour4 = hours.toLong() * 3600 * 1000
        when (view.id) {
            R.id.xzrq -> {
                TimeCheckUtils.newInstance().getTime(activity, PickDateCallback(this, position, adapter))
            }
            R.id.xzsj -> {
                // A start time is parsed together with the row's begin_date, so the date must be
                // picked first.
                if (activity.list[position].begin_date.isNullOrBlank()) {
                    Toast.makeText(activity, "请选择日期", Toast.LENGTH_SHORT).show()
                } else {
                    TimeCheckUtils.newInstance().getTime2(activity, PickTimeCallback(this, position, adapter))
                }
            }
            R.id.del2 -> {
                // Appending a blank row and notifying the adapter shows one more editable time
                // slot.
                activity.list.add(TimeBean9("", "", "", 0, 0, "", "-1"))
                adapter.notifyDataSetChanged()
            }
            R.id.del -> {
                // The last remaining row can't be deleted; when only one row is left, this tap
                // does nothing.
                if (activity.list.size > 1) {
                    DialogUtils.newInstance().Show(
                        activity,
                        "确定要删除嘛吗?",
                        "温馨提示",
                        DeleteConfirm(this, position, adapter)
                    )
                }
            }
        }
    }

}
