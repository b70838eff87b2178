/*
 * Binds CurricumBean2 into currculum_item rows, the same layout CurriculumAdapter4 uses, showing
 * picture, name, category and price. sj acts as a sale toggle and is the only view whose clicks
 * reach the child-click listener.
 */
package com.zalmelix.kequanandroid.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.CurricumBean2
import com.zalmelix.kequanandroid.util.XImage

class CurriculumAdapter3(data: ArrayList<CurricumBean2>) : BaseQuickAdapter<CurricumBean2, BaseViewHolder>(R.layout.currculum_item, data) {
    init {
        addChildClickViewIds(R.id.sj)
    }

    override fun convert(helper: BaseViewHolder, item: CurricumBean2) {
        val img = helper.getView<ImageView>(R.id.iamge)

        XImage.loadImage(img, item.coursePic, 1)
        helper.setText(R.id.colum_name, item.courseName)
        helper.setText(R.id.kc, "分类:" + item.categoryName)
        helper.setText(R.id.rmb, "¥" + item.coursePrice)
        // Status "0" offers 上架 and any other value offers 下架. ckxq and v_line are never touched,
        // so they keep whatever the layout defines.
        if (item.saleStatus == "0") {
            helper.setText(R.id.sj, "上架")
        } else {
            helper.setText(R.id.sj, "下架")
        }
    }


}
