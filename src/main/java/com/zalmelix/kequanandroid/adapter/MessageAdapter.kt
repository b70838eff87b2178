/*
 * Binds each MessageBean to a message_item card. pushColor picks the status label and the card
 * background, then the time, title, item title and content fill four text views. Every branch sets
 * the label's visibility, so a recycled card never keeps a label from the item it showed before.
 */
package com.zalmelix.kequanandroid.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.MessageBean

import org.jetbrains.anko.textColor

/*
* 消息
*
* */
class MessageAdapter(data: ArrayList<MessageBean>) : BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.message_item, data){

    override fun convert(helper: BaseViewHolder, item: MessageBean) {

        val card=helper.getView<CardView>(R.id.cd)
        val textView=helper.getView<TextView>(R.id.shengh)

        //按pushColor设置状态文字和卡片背景色
        when(item.pushColor){

            "1"->{
                // Codes "1" to "3" are the only ones that show the status label, and each has its
                // own text color and card background.
                textView.setText("已通过审核")
                textView.visibility=View.VISIBLE
                textView.textColor=Color.parseColor("#25A3FF")
                card.setCardBackgroundColor(Color.parseColor("#EDF1FE"))
            }
            "2"->{
                textView.setText("已上架")
                textView.visibility=View.VISIBLE
                textView.textColor=Color.parseColor("#0B887E")
                card.setCardBackgroundColor(Color.parseColor("#B0F5E3"))
            }
            "3"->{
                textView.setText("未通过审核")
                textView.visibility=View.VISIBLE
                textView.textColor=Color.parseColor("#FF6A22")
                card.setCardBackgroundColor(Color.parseColor("#FFDAC8"))
            }
            "4"->{
                // From "4" on, the label is hidden and only the card background is chosen, and
                // several codes share a color: "2", "4", "12" and "22" all use #B0F5E3.
                textView.visibility=View.GONE
                card.setCardBackgroundColor(Color.parseColor("#B0F5E3"))
            }
            "10"->{
                textView.visibility=View.GONE
                card.setCardBackgroundColor(Color.parseColor("#EDF1FE"))
            }
            "11"->{
                textView.visibility=View.GONE
                card.setCardBackgroundColor(Color.parseColor("#FFDAC8"))
            }
            "12"->{
                textView.visibility=View.GONE
                card.setCardBackgroundColor(Color.parseColor("#B0F5E3"))
            }
            "13"->{
                textView.visibility=View.GONE
                card.setCardBackgroundColor(Color.parseColor("#FFDAC8"))
            }
            "14"->{
                textView.visibility=View.GONE
                card.setCardBackgroundColor(Color.parseColor("#D1E7FE"))
            }
            "20"->{
                textView.visibility=View.GONE
                card.setCardBackgroundColor(Color.parseColor("#EDF1FE"))
            }
            "21"->{
                textView.visibility=View.GONE
                card.setCardBackgroundColor(Color.parseColor("#FFDAC8"))
            }
            "22"->{
                textView.visibility=View.GONE
                card.setCardBackgroundColor(Color.parseColor("#B0F5E3"))
            }
            else->{
                // Any other code hides the label and sets no background, so the card keeps
                // whatever color it already had.
                textView.visibility=View.GONE
            }
        }

        // The calls can be chained because each setText returns the same holder.
        helper.setText(R.id.time,item.createTime)
                .setText(R.id.info,item.title)
                .setText(R.id.info2,item.itemTitle)
                .setText(R.id.time2,item.content)
    }
}
