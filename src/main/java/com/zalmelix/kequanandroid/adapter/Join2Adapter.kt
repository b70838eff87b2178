/*
 * Lists activities with name, category and start time. The sj action appears unless applyStatus is
 * "2", and taps on it go to the child click listener.
 */
package com.zalmelix.kequanandroid.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.JoinkBean

class Join2Adapter(data: ArrayList<JoinkBean>) :
    BaseQuickAdapter<JoinkBean, BaseViewHolder>(R.layout.social_item2, data) {
    init {
        addChildClickViewIds(R.id.sj)
    }

    override fun convert(helper: BaseViewHolder, item: JoinkBean) {
        val sj = helper.getView<TextView>(R.id.sj)

        // Only "2" hides sj. Both branches set visibility so a reused holder does not keep the old
        // state.
        if (item.applyStatus == "2"){
            sj.visibility = View.GONE
        }else{
            sj.visibility = View.VISIBLE
        }

        helper.setText(R.id.text, item.activityName)
        helper.setText(R.id.mc, item.categoryName)
        helper.setText(R.id.kec, "活动时间：" + item.startTime)

    }
}
