/*
 * Binds each TimeBean9 slot to a time_item row. Each row is numbered by its layout position, and
 * its place in the list decides whether del or del2 is shown. The date, time and both delete views
 * are registered for child clicks.
 */
package com.zalmelix.kequanandroid.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.TimeBean9

class TimeAadpter(data: ArrayList<TimeBean9>) : BaseQuickAdapter<TimeBean9, BaseViewHolder>(R.layout.time_item, data){
    init {
        addChildClickViewIds(R.id.xzrq, R.id.xzsj, R.id.del, R.id.del2)
    }


    override fun convert(helper: BaseViewHolder, item: TimeBean9) {

        val delete=helper.getView<TextView>(R.id.del)
        val delete2=helper.getView<TextView>(R.id.del2)

        // Layout position 1 is treated as the first item and data.size as the last. With 3 items,
        // positions 1 and 2 show del and position 3 shows del2, while a single item at position 1
        // shows del2.
        if(helper.layoutPosition==1){//第一个
            //数据只有一行
            if(data.size==1){
                delete2.visibility=View.VISIBLE

                delete.visibility=View.GONE

            }else{//数据超过一个
                delete2.visibility=View.GONE

                delete.visibility=View.VISIBLE
            }
        }else if(helper.layoutPosition==data.size){//最后一个
            delete2.visibility=View.VISIBLE

            delete.visibility=View.GONE
        }else{//中间
            delete2.visibility=View.GONE

            delete.visibility=View.VISIBLE
        }

        helper.setText(R.id.xzrq,item.begin_date)
                .setText(R.id.xzsj,item.time_quantum)
                .setText(R.id.kssj,"开始时间"+"("+helper.layoutPosition+")")


    }
}
