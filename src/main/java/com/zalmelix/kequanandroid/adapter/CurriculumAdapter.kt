package com.zalmelix.kequanandroid.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.CurriculumBean

class CurriculumAdapter(data: ArrayList<CurriculumBean>) : BaseQuickAdapter<CurriculumBean, BaseViewHolder>(R.layout.currculum_item2, data) {
    override fun convert(helper: BaseViewHolder, item: CurriculumBean) {
        helper.setText(R.id.colum_name, item.courseName)
        helper.setText(R.id.tiemt, item.courseStartTime + "-" + item.courseEndTime)
        // ckxq and sj send clicks to the child click listener. setText returns the holder, so the
        // calls chain.
        helper.setText(R.id.sc, "授课时长：" + item.courseHour + "小时").addOnClickListener(R.id.ckxq)
            .addOnClickListener(R.id.sj)

        // courseType is compared as a string. Only "1" shows offline; anything else, including
        // null, shows online.
        if (item.courseType == "1") {
            helper.setText(R.id.kc, "课程类型：线下")
        } else {
            helper.setText(R.id.kc, "课程类型：线上")
        }
    }


}
