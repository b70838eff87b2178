/*
 * Binds CurricumBean2 into currculum_item rows as an edit list showing picture, name, category and
 * price. ckxq is relabeled delete (删除) and sj edit (编辑), and both send clicks to the child-click
 * listener, which must tell the two apart by view id.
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

class CurriculumAdapter4(data: ArrayList<CurricumBean2>) : BaseQuickAdapter<CurricumBean2, BaseViewHolder>(R.layout.currculum_item, data) {
    init {
        addChildClickViewIds(R.id.sj, R.id.ckxq)
    }

    override fun convert(helper: BaseViewHolder, item: CurricumBean2) {
        val img = helper.getView<ImageView>(R.id.iamge)
        val v = helper.getView<View>(R.id.v_line)
        val tvLeft = helper.getView<TextView>(R.id.ckxq)
        val tvRight = helper.getView<TextView>(R.id.sj)
        // All three views are made visible and relabeled on every bind, so neither layout defaults
        // nor recycled state can show through. The sale status is not shown here.
        v.visibility = View.VISIBLE
        tvLeft.visibility = View.VISIBLE
        tvRight.visibility = View.VISIBLE
        tvLeft.setText("删除")
        tvRight.setText("编辑")

        XImage.loadImage(img, item.coursePic, 1)
        helper.setText(R.id.colum_name, item.courseName)
        helper.setText(R.id.kc, "分类:" + item.categoryName)
        helper.setText(R.id.rmb, "¥" + item.coursePrice)

    }


}
