/*
 * Binds one row of two seats from a ZwBean, with each side driven by its own fields: state1 or
 * state2, seatPosition1 or seatPosition2, and desc1 or desc2. Each card's visibility follows its
 * state flag, and on odd seat counts one row also drops its second seat. A seat code of "-1" or
 * "-2" only picks a background. Any other code means the seat's desc string is parsed as
 * PersonBean JSON to fill a name, avatar and flower count. Taps on the two seat images and on yic1
 * and yc2 go to the child click listener.
 */
package com.zalmelix.kequanandroid.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.PersonBean
import com.zalmelix.kequanandroid.bean.ZwBean
import com.zalmelix.kequanandroid.util.XImage
import androidx.cardview.widget.CardView
import android.view.View
import android.widget.ImageView

class DetailAdapter11(data: ArrayList<ZwBean>) :
    BaseQuickAdapter<ZwBean, BaseViewHolder>(R.layout.detail_item11, data) {
    init {
        // All four ids report to the child click listener, so the listener tells the seats apart
        // by view id.
        addChildClickViewIds(R.id.iamge1, R.id.iamge2, R.id.yic1, R.id.yc2)
    }

    /**
     * One Gson instance is reused for every bind rather than created per row.
     */
    var gson = Gson()
    override fun convert(helper: BaseViewHolder, item: ZwBean) {


        val card1 = helper.getView<CardView>(R.id.dard)
        val card2 = helper.getView<CardView>(R.id.card2)
        val iamge1 = helper.getView<ImageView>(R.id.iamge1)
        val iamge2 = helper.getView<ImageView>(R.id.iamge2)
        val iamge11 = helper.getView<ImageView>(R.id.iamge11)
        val iamge22 = helper.getView<ImageView>(R.id.iamge22)


        // A state of 0 hides the card and any other value shows it. Both branches set visibility
        // because holders are reused.
        if (item.state1 == 0) {
            card1.visibility = View.GONE
        } else {
            card1.visibility = View.VISIBLE
        }
        if (item.state2 == 0) {
            card2.visibility = View.GONE
        } else {
            card2.visibility = View.VISIBLE

        }

        // A holder recycled from the last row comes with its second seat hidden, so it is shown again first.
        iamge2.visibility = View.VISIBLE
        // With an odd seat count, the last row has no second seat
        if (item.num % 2 != 0 && helper.layoutPosition == (item.num + 1) / 2) {
            // For num = 5, 5 % 2 is 1 and (5 + 1) / 2 is 3, so this applies only at layoutPosition
            // 3. card2 becomes GONE while iamge2 becomes INVISIBLE and keeps its space.
            card2.visibility = View.GONE
            iamge2.visibility = View.INVISIBLE
        }



        // "-1" gives bg_yh and "-2" gives bg_y. Any other value counts as an occupied seat, so
        // desc1 must then hold PersonBean JSON.
        if (item.seatPosition1 == "-1") {
            iamge1.setImageResource(R.drawable.bg_yh)
        } else if (item.seatPosition1 == "-2") {
            iamge1.setImageResource(R.drawable.bg_y)
        } else {
            val p = gson.fromJson(item.desc1, PersonBean::class.java)
            helper.setText(R.id.name1, p.nickName)
            XImage.loadImage(iamge11, p.headPic, 1)
            helper.setText(R.id.tyext1, p.userFlowerTotal.toString() + "个小红花")

            // An occupied seat gets the same bg_y background as code "-2".
            iamge1.setImageResource(R.drawable.bg_y)
        }
        // This follows the same rule as the first seat but writes into name22, iamge22 and tyext2.
        if (item.seatPosition2 == "-1") {
            iamge2.setImageResource(R.drawable.bg_yh)
        } else if (item.seatPosition2 == "-2") {
            iamge2.setImageResource(R.drawable.bg_y)
        } else {
            val p = gson.fromJson(item.desc2, PersonBean::class.java)
            helper.setText(R.id.name22, p.nickName)
            XImage.loadImage(iamge22, p.headPic, 1)
            helper.setText(R.id.tyext2, p.userFlowerTotal.toString() + "个小红花")

            iamge2.setImageResource(R.drawable.bg_y)
        }


    }
}
