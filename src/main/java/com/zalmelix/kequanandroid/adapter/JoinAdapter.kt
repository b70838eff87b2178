/*
 * Lists joined courses with name, time span, teaching hours and online or offline type. Taps on sj
 * go to the child click listener.
 */
package com.zalmelix.kequanandroid.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.JoinBean

class JoinAdapter(data: ArrayList<JoinBean>) :
    BaseQuickAdapter<JoinBean, BaseViewHolder>(R.layout.join_item, data) {
    // sj clicks reach the child click listener, whichever row they come from.
    init {
        addChildClickViewIds(R.id.sj)
    }

    override fun convert(helper: BaseViewHolder, item: JoinBean) {
        helper.setText(R.id.text, item.courseName)
        // The start and end times are joined with a plain hyphen and no spaces.
        helper.setText(R.id.tie, item.courseStartTime + "-" + item.courseEndTime)
        helper.setText(R.id.zdb, "授课时长：" + item.courseHour.toString() + "小时")
        // Only "1" gives 线下 (offline). Any other value shows 线上 (online).
        if (item.courseType == "1") {
            helper.setText(R.id.kec, "课程类型：线下")
        } else {
            helper.setText(R.id.kec, "课程类型：线上")

        }

    }
}
