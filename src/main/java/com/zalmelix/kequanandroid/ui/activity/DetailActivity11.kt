/*
 * Shows one activity's details above a two-column seat grid of its applicants, and lets the user
 * remove an applicant from a seat. initData reads the activity id, sends the detail request
 * through nd(), and builds the adapter with a header view and click listeners. The detail reply in
 * setData fills the header, rebuilds `list` as empty rows, and then requests the applicants. Their
 * reply in setData2 places each applicant's JSON into a row and side. A confirmed removal goes
 * through getData3, and setData3 calls nd() again, so the grid is rebuilt from the server.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.ACBean
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.DetailAdapter11
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.PersonBean
import com.zalmelix.kequanandroid.bean.ZwBean
import com.zalmelix.kequanandroid.mvp.contract.DetailContract
import com.zalmelix.kequanandroid.mvp.presenter.DetailPresenter
import com.zalmelix.kequanandroid.util.DialogCallBack
import com.zalmelix.kequanandroid.util.DialogUtils
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.XImage

import org.jetbrains.anko.sdk27.coroutines.onClick

class DetailActivity11 : BaseActivity(), DetailContract.View {
    var adapter: DetailAdapter11? = null

    var gson = Gson()
    /**
     * The presenter is lazy, but the init block reads it during construction, so it exists and is
     * attached before initData sends any request.
     */
    private val mPresenter by lazy { DetailPresenter(this) }

    init {
        mPresenter.attachView(this)
    }

    /**
     * Seat rows shared with DetailAdapter11 and with every click listener. setData and setData2
     * clear and fill it in place; nothing reassigns it.
     */
    var list = arrayListOf<ZwBean>()
    var list2 = arrayListOf<PersonBean>()
    var activityId = ""
    var applyStatus = "0"
    var seatPosition: String = "-1"
    override fun setData(info: ACBean) {
        // nd() is sent from initData before getHead() assigns the header views, so any of these
        // views may still be null when this reply arrives.
        if (bt != null) {
            bt?.text = info.activityName
        }
        if (time != null) {
            time!!.text = info.startTime
        }
        XImage.loadImage(iamge11, info.headPic, 1)
        if (name11 != null) {
            name11!!.text = info.realName
        }
        if (tyext != null) {
            tyext!!.text = info.userFlowerTotal + "个小红花"
        }
        if (adrs != null) {
            adrs!!.text = info.provinceName + info.cityName + info.districtName + info.address
        }

        applyStatus = info.applyStatus

        // One ZwBean per row of two seats, with "-1" marking an empty slot. For example, seatNum
        // 10 or 9 gives rows 0..4, while seatNum 0 gives no rows.
        list.clear()
        for (i in 0..((info.seatNum.toInt() + 1)/2 - 1)) {
            list.add(ZwBean("-1", "", 0,"-1","", info.seatNum.toInt(), 0))
        }
        adapter?.setList(list)


        // Applicants are requested only after the empty rows exist, because setData2 writes into
        // `list` by index.
        val params = HttpParams()
        params.put("token", LoginUtils.user?.token, *BooleanArray(0))
        params.put("activityId", activityId, *BooleanArray(0))
        mPresenter.getData2("activity/selectActivityUsers", params)
        // The header sits inside this RecyclerView, so a seatType other than "1" hides the header
        // together with the grid.
        if (info.seatType == "1") {
            findViewById<RecyclerView>(R.id.rv).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.rv).visibility = View.GONE
        }
    }

    /**
     * Reply to a removal. nd() reloads the details, which clears the rows and requests the
     * applicants again, so the removed seat shows as empty.
     */
    override fun setData3(info: String) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
        nd()
    }

    /**
     * An empty reply leaves the empty rows from setData on screen without a second refresh.
     */
    override fun setData2(info: ArrayList<PersonBean>) {
        list2 = info
        if (info.size > 0) {


            for (item in info) {
                // Seats 1 and 2 go straight into row 0. The general branch would place them there
                // too: position 1 gives (1+1)/2-1 = 0, left, and position 2 gives 2/2-1 = 0,
                // right.
                if (item.seatPosition == "1") {
                    list[0].seatPosition1 = item.seatPosition
                    list[0].desc1 = gson.toJson(item)
                } else if (item.seatPosition == "2") {
                    list[0].seatPosition2 = item.seatPosition
                    list[0].desc2 = gson.toJson(item)
                } else {


                    // Two seats per row: odd positions go left (1), even positions go right (2)
                    var ix = item.seatPosition.toInt() / 2
                    // Worked example: position 7 gives cys 1 and ix (7+1)/2 = 4, so it takes the
                    // left slot of row 3. Position 8 gives cys 0 and ix 8/2 = 4, so it takes the
                    // right slot of row 3.
                    val cys = item.seatPosition.toInt() % 2
                    if (cys != 0) {
                        ix = (item.seatPosition.toInt() + 1) / 2
                    }
                    // Turns the 1-based row number into an index into `list`.
                    ix--

                    if (cys == 0) {
                        // The whole applicant is stored as JSON, so the remove buttons can read
                        // back its id later.
                        list[ix].seatPosition2 = item.seatPosition
                        list[ix].desc2 = gson.toJson(item)
                    } else {
                        list[ix].seatPosition1 = item.seatPosition
                        list[ix].desc1 = gson.toJson(item)
                    }
                }


            }
            adapter?.setList(list)
        }
    }

    /**
     * Sets up the back arrow, which closes the screen, and the fixed title.
     */
    override fun initView() {
        var iv_left = findViewById<ImageView>(R.id.iv_left)
        iv_left.onClick { finish() }
        var tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "活动详情"
    }

    override fun initData() {
        val gson = Gson()
        activityId = intent.getStringExtra("activityId")
        nd()
        findViewById<RecyclerView>(R.id.rv).setLayoutManager(LinearLayoutManager(this))
        adapter = DetailAdapter11(list)
        // The header is added before binding so that getHead() assigns the views setData writes
        // to.
        adapter?.addHeaderView(getHead())
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // Tapping a row body clears the selection marks on both sides of every row and redraws the
        // grid.
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                for (item in list) {
                    item.state1 = 0
                    item.state2 = 0
                }
                adapter.notifyDataSetChanged()
            }
        })
        adapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The row is read before the loop below, which uses the same name for each element
                // it resets.
                var item = adapter.data[position] as ZwBean

                for (item in list) {
                    item.state1 = 0
                    item.state2 = 0
                }
                adapter.notifyDataSetChanged()
                when (view.id) {
                    R.id.iamge1 -> {
                        // Only an occupied slot can be selected, since "-1" marks an empty one.
                        // Tapping an empty slot therefore just clears the current selection.
                        if (item.seatPosition1 != "-1") {
                            for (ijk in list) {
                                ijk.state2 = 0
                                ijk.state1 = 0
                            }

                            // state1 marks the left seat of this row as the single selected seat,
                            // and state2 does the same on the right.
                            list[position].state1 = 1
                        }

                        adapter.notifyDataSetChanged()
                    }
                    R.id.iamge2 -> {
                        if (item.seatPosition2 != "-1") {
                            for (ijk in list) {
                                ijk.state2 = 0
                                ijk.state1 = 0
                            }

                            list[position].state2 = 1
                        }
                        adapter.notifyDataSetChanged()
                    }
                    R.id.yc2 -> {
                        // Recovers the right-seat applicant from the JSON stored by setData2. The
                        // request is sent only after the dialog is confirmed, with that
                        // applicant's id as applyId.
                        var item2 = gson.fromJson(item.desc2, PersonBean::class.java)
                        DialogUtils.newInstance().Show(this@DetailActivity11, "确定移除该用户吗?", "温馨提示", object : DialogCallBack {
                            override fun onConfirm() {
                                val params = HttpParams()
                                params.put("token", LoginUtils.user?.token, *BooleanArray(0))
                                params.put("activityId", activityId, *BooleanArray(0))
                                params.put("applyId", item2.id, *BooleanArray(0))
                                mPresenter.getData3("activity/refuseApplyUser", params)
                            }

                        })
                    }
                    // Same removal flow as for the right seat, using the left slot's JSON in
                    // desc1.
                    R.id.yic1 -> {
                        var item1 = gson.fromJson(item.desc1, PersonBean::class.java)
                        DialogUtils.newInstance().Show(this@DetailActivity11, "确定移除该用户吗?", "温馨提示", object : DialogCallBack {
                            override fun onConfirm() {
                                val params = HttpParams()
                                params.put("token", LoginUtils.user?.token, *BooleanArray(0))
                                params.put("activityId", activityId, *BooleanArray(0))
                                params.put("applyId", item1.id, *BooleanArray(0))
                                mPresenter.getData3("activity/refuseApplyUser", params)
                            }

                        })
                    }
                }
            }
        })
    }

    /**
     * Requests the activity details. The token is null when LoginUtils.user is null. The reply
     * arrives in setData.
     */
    private fun nd() {
        val params = HttpParams()
        params.put("token", LoginUtils.user?.token, *BooleanArray(0))
        params.put("activityId", activityId, *BooleanArray(0))
        mPresenter.getData("/activity/selectActivityDetails", params)
    }

    override fun start() {


    }

    override fun layoutId(): Int {
        return R.layout.activity_detail11
    }

    var bt: TextView? = null
    var time: TextView? = null
    var adrs: TextView? = null

    /**
     * Inflates the header and keeps six of its views in fields for setData to fill. initData calls
     * it once, before the adapter is bound.
     */
    private fun getHead(): View {
        val inflate = View.inflate(this@DetailActivity11, R.layout.hh, null)
        bt = inflate.findViewById(R.id.bt)
        time = inflate.findViewById(R.id.time)
        adrs = inflate.findViewById(R.id.adrs)
        tyext = inflate.findViewById(R.id.tyext)
        iamge11 = inflate.findViewById(R.id.iamge)
        name11 = inflate.findViewById(R.id.name)
        return inflate
    }

    var name11: TextView? = null
    var tyext: TextView? = null
    var iamge11: ImageView? = null

    /**
     * Pairs with the attachView call made in init.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
