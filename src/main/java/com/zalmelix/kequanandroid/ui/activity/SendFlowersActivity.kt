/*
 * Lets the user pick one attendee of an activity and send them a number of flowers. initData reads
 * the activity id from the intent, requests the attendee list and sets up single-choice selection,
 * while start requests the remaining flower quota. The chosen attendee's id lives in idss, which
 * both the open-dialog button and the confirm button check before acting. A successful send shows
 * the server message, closes the dialog, clears the amount and asks for the quota again through
 * et.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.FlowerAdapter3
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.HdBean
import com.zalmelix.kequanandroid.bean.NumBean
import com.zalmelix.kequanandroid.mvp.contract.SendFlowersContract
import com.zalmelix.kequanandroid.mvp.presenter.SendFlowersPresenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils

import kotlinx.android.synthetic.main.activity_send_flowers.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class SendFlowersActivity : BaseActivity(), SendFlowersContract.View {

    /**
     * Lazy, but the init block touches it during construction, so the presenter exists before any
     * lifecycle callback runs.
     */
    private val mPresenter by lazy { SendFlowersPresenter(this) }
    lateinit var adapter: FlowerAdapter3
    var list = ArrayList<HdBean>()
    /**
     * Id of the selected attendee; blank means nobody is selected, and both sacw and qd refuse to
     * proceed in that case.
     */
    var idss = ""
    var activityId: String = ""

    init {
        mPresenter.attachView(this)
    }
    override fun start() {

        et()


        sacw.onClick {
            if (idss.isBlank()){
                Toast.makeText(this@SendFlowersActivity, "请选择赠送人", Toast.LENGTH_SHORT).show()
            }else{
                dialog.visibility=View.VISIBLE
            }
        }

    }

    /**
     * Requests the activity's flower quota, whose reply arrives in setData3. It reads activityId,
     * so it sends an empty id unless initData has already filled it.
     */
    private fun et() {

        val httpParams = HttpParams()

        httpParams.put("token", LoginUtils.getUser()?.token)
        httpParams.put("activityId", activityId)

        mPresenter.getData3("activity/getActivityFlowerNum", httpParams)

    }

    /**
     * Replaces the list the click handler indexes into and hands that same list to the adapter, so
     * positions in both stay in step.
     */
    override fun setData(info: ArrayList<HdBean>) {
        list = info
        adapter.setNewData(list)
    }

    /**
     * Runs after a send succeeds, with info as the server message; calling et again refreshes the
     * remaining count shown in desc.
     */
    override fun setData2(info: String) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
        dialog.visibility = View.GONE
        changeNum2.setText("")
        hideKeyboard(this)
        et()
    }

    override fun setData3(info: NumBean) {
        desc.text = "一场活动一共可赠送${info.maxNumber}朵，当前您还可以赠送${info.surplus}朵"
    }

    override fun initView() {
        iv_left.onClick {
            finish()
        }
        tv_title.text = "选择赠送人"
    }

    override fun initData() {
        activityId = intent.getStringExtra("ids")

        val httpParams = HttpParams()

        httpParams.put("token", LoginUtils.getUser()?.token)
        httpParams.put("activityId", activityId)

        mPresenter.getData("activity/selectActivityUsers", httpParams)

        rv.layoutManager = LinearLayoutManager(this)
        adapter = FlowerAdapter3(list).apply {
            rv.adapter = this
        }

        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Example: tapping unchecked row 2 clears every row, checks row 2 and stores its
                // id; tapping row 2 again unchecks it and blanks idss, so at most one row is ever
                // checked.
                val listBean = adapter.data[position] as HdBean

                if (listBean.iv_check == 0) {
                    for (t in list) {
                        t.iv_check = 0
                    }
                    list[position].iv_check = 1
                    idss = listBean.id
                } else {
                    list[position].iv_check = 0
                    idss = ""
                }

                adapter.notifyDataSetChanged()
            }
        })


        qd.onClick {

            if (idss.isBlank()) {
                ToastUtils.myToast("请选择赠送人", this@SendFlowersActivity)
            } else {

                // The amount goes out as the raw typed text; it is not parsed or compared with the
                // quota here.
                val num = changeNum2.text.toString()

                val httpParams = HttpParams()

                httpParams.put("token", LoginUtils.getUser()?.token)
                httpParams.put("applyId", idss)
                httpParams.put("activityId", activityId)
                httpParams.put("num", num)

                mPresenter.getData2("activity/sendFlowers", httpParams)

            }

        }

        // Tapping the dialog background or del hides the keyboard and closes the dialog without
        // sending anything.
        dialog.onClick {
            hideKeyboard(this@SendFlowersActivity)
            dialog.visibility = View.GONE
        }

        del.onClick {
            hideKeyboard(this@SendFlowersActivity)
            dialog.visibility = View.GONE
        }

        // Swallows clicks so they don't reach the dialog background
        lll.onClick {

        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_send_flowers
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attachView call in the init block.
        mPresenter.detachView()
    }
}
