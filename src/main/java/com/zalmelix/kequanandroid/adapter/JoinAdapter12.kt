/*
 * Binds each JoinBean to a join_item12 row showing course name, start-end time, hours and an
 * offline or online label, and registers sj and ckxq so their taps reach the adapter's child-click
 * listener.
 */
package com.zalmelix.kequanandroid.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.JoinBean

/*
* 我参与的课程2
*
* */
class JoinAdapter12(data: ArrayList<JoinBean>) : BaseQuickAdapter<JoinBean, BaseViewHolder>(R.layout.join_item12, data){
    init {
        addChildClickViewIds(R.id.sj, R.id.ckxq)
    }


    /**
     * The clicks on sj and ckxq, registered in init, are reported
     * through the adapter's child-click callback.
     */
    override fun convert(helper: BaseViewHolder, item: JoinBean) {

        helper.setText(R.id.info,item.courseName)
        helper.setText(R.id.tie,item.courseStartTime+"-"+item.courseEndTime)
        helper.setText(R.id.zdb,"授课时长："+item.courseHour+"小时")

        // Only courseType "1" shows offline, and any other value shows online.
        if(item.courseType=="1"){
            helper.setText(R.id.kec,"课程类型：线下")
        }else{
            helper.setText(R.id.kec,"课程类型：线上")
        }

    }

}
