/*
 * Binds each EvaluateInfo to a pj_item row. The headPic avatar is loaded into the tex image
 * through XImage.headImage, and the nickname, comment time and content fill three text views.
 */
package com.zalmelix.kequanandroid.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.EvaluateInfo
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.util.XImage

/*
* 课程评价
*
* */
class PJAdapter(data: ArrayList<EvaluateInfo>) : BaseQuickAdapter<EvaluateInfo, BaseViewHolder>(R.layout.pj_item, data){

    override fun convert(helper: BaseViewHolder, item: EvaluateInfo) {

        val imageView=helper.getView<ImageView>(R.id.tex)
        XImage.headImage(imageView,item.headPic,1)

        helper.setText(R.id.info3,item.nickName)
                .setText(R.id.tinet,item.commentTime)
                .setText(R.id.info,item.content)

    }

}
