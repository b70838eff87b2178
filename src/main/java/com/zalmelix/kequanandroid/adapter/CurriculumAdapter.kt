/*
 * Binds CurriculumBean items to currculum_item2 rows. Each row shows the course name, a start-end
 * time range, the teaching hours and whether the course is offline or online.
 */
package com.zalmelix.kequanandroid.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.CurriculumBean

class CurriculumAdapter(data: ArrayList<CurriculumBean>) : BaseQuickAdapter<CurriculumBean, BaseViewHolder>(R.layout.currculum_item2, data) {
    // ckxq and sj send clicks to the child click listener.
    init {
        addChildClickViewIds(R.id.ckxq, R.id.sj)
    }

    override fun convert(helper: BaseViewHolder, item: CurriculumBean) {
        helper.setText(R.id.colum_name, item.courseName)
        helper.setText(R.id.tiemt, item.courseStartTime + "-" + item.courseEndTime)
        helper.setText(R.id.sc, "授课时长：" + item.courseHour + "小时")

        // Only the exact string "1" shows offline (线下). Any other value shows online (线上),
        // including null, because Kotlin's == accepts null.
        if (item.courseType == "1") {
            helper.setText(R.id.kc, "课程类型：线下")
        } else {
            helper.setText(R.id.kc, "课程类型：线上")
        }
    }


}
