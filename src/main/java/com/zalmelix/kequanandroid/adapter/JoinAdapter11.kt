/*
 * Shows the same course fields as JoinAdapter on the join_item11 layout. Both sj and ckxq go to
 * the child click listener, so the listener must check the view id.
 */
package com.zalmelix.kequanandroid.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.JoinBean

class JoinAdapter11(data: ArrayList<JoinBean>) :
    BaseQuickAdapter<JoinBean, BaseViewHolder>(R.layout.join_item11, data) {
    init {
        addChildClickViewIds(R.id.sj, R.id.ckxq)
    }

    override fun convert(helper: BaseViewHolder, item: JoinBean) {
        helper.setText(R.id.text, item.courseName)
        helper.setText(R.id.tie, item.courseStartTime + "-" + item.courseEndTime)
        helper.setText(R.id.zdb, "授课时长：" + item.courseHour.toString() + "小时")

        // Only "1" gives 线下 (offline). Any other value, null included, gives 线上 (online).
        if (item.courseType == "1") {
            helper.setText(R.id.kec, "课程类型：线下")
        } else {
            helper.setText(R.id.kec, "课程类型：线上")

        }

    }
}
