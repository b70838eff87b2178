package com.zalmelix.kequanandroid.adapter

import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.PersonBean
import com.zalmelix.kequanandroid.bean.ZwBean
import com.zalmelix.kequanandroid.util.XImage

/**
 * Each item is one row of two seats. Card visibility follows state1/state2, and seat images follow
 * seatPosition1/2.
 */
class DetailAdapter(data: ArrayList<ZwBean>) : BaseQuickAdapter<ZwBean, BaseViewHolder>(R.layout.detail_item, data) {
    init {
        addChildClickViewIds(R.id.iamge1, R.id.iamge2, R.id.cll)
    }

    var gson = Gson()
    override fun convert(helper: BaseViewHolder, item: ZwBean) {
        val crad: CardView = helper.getView(R.id.dard)
        val crad2: CardView = helper.getView(R.id.card2)
        val iamge: ImageView = helper.getView(R.id.iamge1)
        val iamge2: ImageView = helper.getView(R.id.iamge2)

        val header2: ImageView = helper.getView(R.id.header2)
        val iamge22: ImageView = helper.getView(R.id.iamge22)
        // Visibility is set in both branches because recycled holders keep the previous row's
        // state.
        if (item.state1 == 0) {
            crad.visibility = View.GONE
        } else {
            crad.visibility = View.VISIBLE
        }
        if (item.state2 == 0) {
            crad2.visibility = View.GONE
        } else {
            crad2.visibility = View.VISIBLE
        }

        // A holder recycled from the last row comes with its second seat hidden, so it is shown again first.
        iamge2.visibility = View.VISIBLE
        // With an odd seat count, the last row has only one seat
        if (item.num % 2 != 0) {
            // This runs after the state2 check, so it overrides it. For num 7, the header is at 0
            // and rows are 1–4, so (7 + 1) / 2 = 4 is the last row. INVISIBLE keeps the seat's space.
            if (helper.layoutPosition == (item.num + 1) / 2) {
                crad2.visibility = View.GONE
                iamge2.visibility = View.INVISIBLE
            }
        }


        // Only "-1" and "-2" are special. Any other value means desc1 is parsed as PersonBean JSON
        // to fill the name, avatar and flower count.
        if (item.seatPosition1 == "-1") {
            iamge.setImageResource(R.drawable.bg_yh)
        } else if (item.seatPosition1 == "-2") {
            iamge.setImageResource(R.drawable.bg_y)
        } else {
            var bean = gson.fromJson(item.desc1, PersonBean::class.java)
            helper.setText(R.id.name, bean.nickName)
            XImage.loadImage(header2, bean.headPic, 1)
            helper.setText(R.id.tyext, bean.userFlowerTotal.toString() + "个小红花")
            iamge.setImageResource(R.drawable.bg_y)
        }


        // The same rule applies to the second seat, using desc2.
        if (item.seatPosition2 == "-1") {
            iamge2.setImageResource(R.drawable.bg_yh)
        } else if (item.seatPosition2 == "-2") {
            iamge2.setImageResource(R.drawable.bg_y)
        } else {
            var bean = gson.fromJson(item.desc2, PersonBean::class.java)
            helper.setText(R.id.name22, bean.nickName)
            XImage.loadImage(iamge22, bean.headPic, 1)
            helper.setText(R.id.tyext2, bean.userFlowerTotal.toString() + "个小红花")
            iamge2.setImageResource(R.drawable.bg_y)
        }

    }

}
