package com.zalmelix.kequanandroid.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.JoinBean

class JoinAdapter(data: ArrayList<JoinBean>) :
    BaseQuickAdapter<JoinBean, BaseViewHolder>(R.layout.join_item, data) {
    override fun convert(helper: BaseViewHolder, item: JoinBean) {
        helper.setText(R.id.text, item.courseName)
        helper.setText(R.id.tie, item.courseStartTime + "-" + item.courseEndTime)
        // The sj click registration is chained onto this setText, which returns the holder, so it
        // applies to the whole row.
        helper.setText(R.id.zdb, "授课时长：" + item.courseHour.toString() + "小时")
            .addOnClickListener(R.id.sj)
        // Only "1" is labelled 线下. Anything else shows 线上.
        if (item.courseType == "1") {
            helper.setText(R.id.kec, "课程类型：线下")
        } else {
            helper.setText(R.id.kec, "课程类型：线上")

        }

    }
}
