/*
 * Shows CurricumBean2 courses in currculum_item23 rows with picture, name, category and price. It
 * also has one sale toggle in sj, whose label offers the opposite of the current status, and sj is
 * the only view whose clicks reach the child-click listener.
 */
package com.zalmelix.kequanandroid.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.CurricumBean2
import com.zalmelix.kequanandroid.util.XImage

class CurriculumAdapter2(data: ArrayList<CurricumBean2>) : BaseQuickAdapter<CurricumBean2, BaseViewHolder>(R.layout.currculum_item23, data) {
    init {
        addChildClickViewIds(R.id.sj)
    }

    override fun convert(helper: BaseViewHolder, item: CurricumBean2) {
        val img = helper.getView<ImageView>(R.id.iamge)
        val v = helper.getView<View>(R.id.v_line)
        val tvLeft = helper.getView<TextView>(R.id.ckxq)
        val tvRight = helper.getView<TextView>(R.id.sj)
        // Visibilities are set on every bind because holders are recycled. ckxq is hidden, which
        // matches that only sj is registered for clicks.
        v.visibility = View.VISIBLE
        tvLeft.visibility = View.GONE
        tvRight.visibility = View.VISIBLE

        XImage.loadImage(img, item.coursePic, 1)
        helper.setText(R.id.colum_name, item.courseName)
        helper.setText(R.id.kc, "分类:" + item.categoryName)
        helper.setText(R.id.rmb, "¥" + item.coursePrice)
        // Status "0" means not on sale, so sj offers 上架 and dsce reads 未上架. Any other value flips
        // both labels.
        if (item.saleStatus == "0") {
            helper.setText(R.id.sj, "上架")
            helper.setText(R.id.dsce, "未上架")
        } else {
            helper.setText(R.id.dsce, "已上架")
            helper.setText(R.id.sj, "下架")
        }
    }


}
