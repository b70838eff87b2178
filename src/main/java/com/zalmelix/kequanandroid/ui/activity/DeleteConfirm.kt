/*
 * Dialog confirm handler that removes the chosen row from the activity's list and makes the
 * adapter redraw every row.
 */
package com.zalmelix.kequanandroid.ui.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalmelix.kequanandroid.util.DialogCallBack

class DeleteConfirm(
    private val owner: InitDataItemChildClick,
    private val position: Int,
    private val adapter: BaseQuickAdapter<*, *>
) : DialogCallBack {
    override fun onConfirm() {
        owner.activity.list.removeAt(position)
        adapter.notifyDataSetChanged()
    }

}
