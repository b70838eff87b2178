/*
 * Binds each ScoialBean activity to a social_item card. auditStatus, saleStatus and activityStatus
 * decide which of the four action views, the status label, the divider and the bottom bar are
 * shown, and what the actions say. All four actions are registered for child clicks, but one id
 * can carry different labels by state: ckxq reads 更换二维码 or 删除, and sj reads 上架, 下架 or 编辑. So what
 * a tap means depends on the item as well as the id.
 */
package com.zalmelix.kequanandroid.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.ScoialBean

class SocialAdapter(data: ArrayList<ScoialBean>) : BaseQuickAdapter<ScoialBean, BaseViewHolder>(R.layout.social_item, data){
    init {
        addChildClickViewIds(R.id.ckxq3, R.id.ckxq2, R.id.ckxq, R.id.sj)
    }


    override fun convert(helper: BaseViewHolder, item: ScoialBean) {

        val zt=helper.getView<TextView>(R.id.zt)

        val ckxq3=helper.getView<TextView>(R.id.ckxq3)//结束活动
        val ckxq2=helper.getView<TextView>(R.id.ckxq2)
        val ckxq=helper.getView<TextView>(R.id.ckxq)//更换二维码
        val sj=helper.getView<TextView>(R.id.sj)//上下架
        val ssj=helper.getView<LinearLayout>(R.id.db)//下半部分按钮
        val linear=helper.getView<View>(R.id.line)//分割线


        // Unreviewed items hide all four actions along with the label, divider and bottom bar,
        // leaving only the category, name and time.
        if(item.auditStatus.equals("0")){//未审核

            ckxq3.visibility=View.GONE
            ckxq2.visibility=View.GONE

            ckxq.visibility=View.GONE
            sj.visibility=View.GONE

            zt.visibility=View.GONE
            linear.visibility=View.GONE
            ssj.visibility=View.GONE

        }else if(item.auditStatus.equals("1")) {//审核通过

            linear.visibility=View.VISIBLE
            ssj.visibility=View.VISIBLE

            // sj starts as 上架 here and changes to 下架 only when the item is on sale.
            ckxq.setText("更换二维码")
            sj.setText("上架")
            zt.visibility=View.VISIBLE


            if(item.saleStatus.equals("1")){//已上架

                zt.setText("已上架")
                if(item.auditStatus=="2"){

                }else {
                    sj.setText("下架")
                }
                if (item.activityStatus.equals("1")) {
                    // activityStatus "1" shows all four actions with ckxq3 reading 确认结束, while "2"
                    // also shows all four but relabels ckxq3 as 赠送小红花.
                    ckxq3.visibility = View.VISIBLE
                    ckxq2.visibility = View.VISIBLE

                    ckxq.visibility = View.VISIBLE
                    sj.visibility = View.VISIBLE

                    ckxq3.setText("确认结束")
                } else if (item.activityStatus.equals("2")) {

                    sj.visibility = View.VISIBLE

                    ckxq3.setText("赠送小红花")
                    ckxq3.visibility = View.VISIBLE
                    ckxq2.visibility = View.VISIBLE

                    ckxq.visibility = View.VISIBLE
                } else if (item.activityStatus.equals("3")) {

                    // activityStatus "3" keeps only sj. With any other activityStatus, none of the
                    // four actions has its visibility set here.
                    ckxq3.visibility = View.GONE
                    ckxq2.visibility = View.GONE

                    ckxq.visibility = View.GONE


                    sj.visibility = View.VISIBLE
                }

            }else if(item.saleStatus.equals("0")){//未上架

                // An item not on sale hides every action except sj, which offers 上架.
                zt.setText("未上架")

                if(item.auditStatus=="2"){

                }else {
                    sj.setText("上架")
                }
                sj.visibility=View.VISIBLE

                ckxq3.visibility=View.GONE
                ckxq2.visibility=View.GONE

                ckxq.visibility=View.GONE

            }

        }else if(item.auditStatus.equals("2")){//审核不通过

            // Rejected items reuse ckxq and sj as delete and edit actions, and hide the status
            // label and the other two actions.
            ckxq.setText("删除")
            sj.setText("编辑")

            zt.visibility=View.GONE

            sj.visibility=View.VISIBLE
            ckxq.visibility=View.VISIBLE

            linear.visibility=View.VISIBLE
            ssj.visibility=View.VISIBLE


            ckxq3.visibility=View.GONE
            ckxq2.visibility=View.GONE

        }

        // These three texts are set for every audit status, including values that none of the
        // branches above match.
        helper.setText(R.id.sort,item.categoryName)//分类名
                .setText(R.id.info,item.activityName)//活动名
                .setText(R.id.kec,"活动时间:"+item.startTime)//活动时间
                

    }
}
