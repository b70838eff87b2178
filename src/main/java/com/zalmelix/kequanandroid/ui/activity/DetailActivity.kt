/*
 * Shows one activity's details and a seat grid with two seats per row, and lets the user pick a
 * free seat and apply for it. initData reads activityId and calls nd(), which requests the
 * details; setData fills the header, rebuilds the empty seat rows and then requests the users who
 * have applied, and setData2 places those users into the rows by seat number. A tap on a free seat
 * marks it "-2" and stores its number in seatPosition, which the commit button sends. setData3
 * runs after applying and reloads the details through nd(). The fields list, applyStatus,
 * seatPosition and activityId hold the state shared by these steps.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.ACBean
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.DetailAdapter
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.PersonBean
import com.zalmelix.kequanandroid.bean.ZwBean
import com.zalmelix.kequanandroid.mvp.contract.DetailContract
import com.zalmelix.kequanandroid.mvp.presenter.DetailPresenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.XImage
import com.zalmelix.kequanandroid.util.eventBus.myToast

import kotlinx.android.synthetic.main.activity_detail.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class DetailActivity : BaseActivity(), DetailContract.View {
    /**
     * The init block below calls attachView during construction, so this lazy presenter is created
     * at once, before onCreate.
     */
    private val mPresenter by lazy { DetailPresenter(this) }

    init {
        mPresenter.attachView(this)
    }

    /**
     * These header views stay null until getHead() inflates the header, so setData reaches them
     * only through safe calls.
     */
    var tyext:TextView?=null
    var bt: TextView? = null
    var time: TextView? = null
    var adrs:TextView?=null
    var iamge11:ImageView?=null
    var name11:TextView?=null

    var gson= Gson()
    override fun layoutId(): Int {
        return R.layout.activity_detail
    }

    /**
     * The seat rows are rebuilt from scratch on each call, so reloading through nd() after an
     * apply does not add rows twice.
     */
    override fun setData(info: ACBean) {
        bt?.text=info?.activityName
        time?.text=info.startTime
        XImage.loadImage(iamge11, info.headPic, 1)
        name11?.text=info.realName
        tyext?.text= info.userFlowerTotal+"个小红花"
        adrs?.text=info.provinceName+info.cityName+info.districtName+info.address
        // The rest of the class treats "0" as "may still apply": commit and seat taps check this
        // value.
        applyStatus=info.applyStatus
        list.clear()
       // Builds (seatNum + 1) / 2 rows of free seats ("-1"). For example, seatNum 10 or 9 gives x = 4, so
       // rows 0..4, five rows of two seats.
       val x=(info.seatNum.toInt()+1)/2-1
        for (i in 0..x){
            list.add(ZwBean("-1","",0,"-1",
                    "",info.seatNum.toInt(),0))
        }
        adapter?.setList(list)
        val params= HttpParams()
        params.put("token",LoginUtils.getUser()?.token)
        params.put("activityId",activityId)
        // The users request is sent only after the rows exist, because setData2 writes into list
        // by index.
        mPresenter.getData2("activity/selectActivityUsers",params)

        name3.setText(info.codeName)
        XImage.loadImage(code_image, info.activityCode, 1)
        // The seat grid is shown only when seatType is "1".
        if (info.seatType.equals("1")){
            rv.visibility=View.VISIBLE
        }else{
            rv.visibility=View.GONE
        }
    }
    override fun setData3(info: String) {
        info.myToast(this)
        qun.visibility = View.VISIBLE
        nd()
    }
    /**
     * With an empty response the adapter is not refreshed, so the free rows from setData stay on
     * screen.
     */
    override fun setData2(info: ArrayList<PersonBean>) {
        list2 = info
        if (info.size > 0) {
            for (i in info) {
                // Positions "1" and "2" land in row 0, the same place the general formula below
                // would give them.
                if (i.seatPosition.equals("1")) {
                    list[0].seatPosition1 = i.seatPosition
                    list[0].desc1 = gson.toJson(i)
                } else if (i.seatPosition.equals("2")) {
                    list[0].seatPosition2 = i.seatPosition
                    list[0].desc2 = gson.toJson(i)
                } else {
                    // Each row holds two seats: odd positions go left, even positions go right
                    var a = (i.seatPosition.toInt() / 2).toInt()
                    // For example, position 7 gives b = 1 and a = 4, so row 3, left seat; position
                    // 8 gives a = 4 and b = 0, so row 3, right seat. A position beyond the rows
                    // built in setData throws IndexOutOfBoundsException, and a non-numeric one
                    // makes toInt() throw.
                    val b = i.seatPosition.toInt() % 2
                    if (b != 0) {
                        a = (i.seatPosition.toInt() + 1) / 2
                    }
                    if (b == 0) {
                        list[a - 1].seatPosition2 = i.seatPosition
                        list[a - 1].desc2 = gson.toJson(i)
                    } else {
                        list[a - 1].seatPosition1 = i.seatPosition
                        list[a - 1].desc1 = gson.toJson(i)
                    }

                }
            }
            // The adapter is refreshed once, after every user has been placed.
            adapter?.setList(list)
        }
    }

    override fun initView() {
        iv_left.onClick { finish() }
        tv_title.text="活动详情"
        // gb closes the qun panel, which commit and setData3 open.
        gb.onClick {
            qun.visibility=View.GONE
        }
    }
    var list = ArrayList<ZwBean>()
    var adapter: DetailAdapter? = null
    var list2 = ArrayList<PersonBean>()
    var activityId=""
    var applyStatus="0"
    var seatPosition="-1"
    override fun initData() {
        commit.onClick {
            // Before applying, a seat must have been picked ("-1" means none). After applying, the
            // button only shows the qun panel.
            if (applyStatus.equals("0")){
                if (seatPosition.equals("-1")){
                    "请选择座位".myToast(this@DetailActivity)
                }else{
                    val params= HttpParams()
                    params.put("token",LoginUtils.getUser()?.token)
                    params.put("activityId",activityId)
                    params.put("seatPosition",seatPosition)
                    mPresenter.getData3("activity/createActivityApply",params)
                }
            }else{
                qun.visibility=View.VISIBLE
            }

        }

        // activityId must be set before nd() and the apply request, because both send it.
        activityId=intent.getStringExtra("activityId")
        nd()
        rv.layoutManager = LinearLayoutManager(this)
        adapter = DetailAdapter(list)
        // nd() has already been called above, before this header exists; setData's safe calls
        // allow for that.
        adapter?.addHeaderView(getHead())
        rv.adapter = adapter
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter1: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A tap on a row body only clears the highlight from every seat.
                for (i in list) {
                    i.state1 = 0
                    i.state2 = 0
                }
                adapter1.notifyDataSetChanged()
            }
        })
        adapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter1: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val info = adapter1.data[position] as ZwBean
                for (i in list) {
                    i.state1 = 0
                    i.state2 = 0
                }
                adapter1.notifyDataSetChanged()
                // "-1" is a free seat, "-2" marks the seat currently picked by the user
                when (view.id) {
                    R.id.iamge1 -> {
                        // A free seat can be picked only while applyStatus is "0". Any earlier
                        // "-2" pick goes back to "-1", so at most one seat is picked at a time.
                        if (info.seatPosition1.equals("-1")) {
                            if (applyStatus.equals("0")){
                                for (i in list) {
                                    if (i.seatPosition1.equals("-2")) {
                                        i.seatPosition1 = "-1"
                                    }
                                    if (i.seatPosition2.equals("-2")) {
                                        i.seatPosition2 = "-1"
                                    }
                                }
                                // This is the inverse of setData2's mapping: row 3, left seat
                                // gives 7.
                                seatPosition = (position * 2 + 1).toString()
                                list[position].seatPosition1 = "-2"

                            }else{
                                "不能重复报名".myToast(this@DetailActivity)
                            }

                        } else {
                            // A taken seat is not selectable; tapping it only highlights it
                            // through state1.
                            for (i in list) {
                                i.state1 = 0
                                i.state2 = 0
                            }
                            list[position].state1 = 1


                        }
                        adapter1.notifyDataSetChanged()
                    }
                    R.id.iamge2 -> {
                        if (info.seatPosition2.equals("-1")) {
                            if (applyStatus.equals("0")){
                                for (i in list) {
                                    if (i.seatPosition1.equals("-2")) {
                                        i.seatPosition1 = "-1"
                                    }
                                    if (i.seatPosition2.equals("-2")) {
                                        i.seatPosition2 = "-1"
                                    }
                                }
                                // Right seat: row 3 gives 8.
                                seatPosition = (position * 2 + 2).toString()
                                list[position].seatPosition2 = "-2"

                            }else{
                                "不能重复报名".myToast(this@DetailActivity)
                            }

                        } else {
                            for (i in list) {
                                i.state1 = 0
                                i.state2 = 0
                            }
                            list[position].state2 = 1

                        }
                        adapter1.notifyDataSetChanged()
                    }
                }

            }
        })

    }

    /**
     * This request feeds setData, so every call rebuilds the seat grid.
     */
    private fun nd() {
        val params= HttpParams()
        params.put("token",LoginUtils.getUser()?.token)
        params.put("activityId",activityId)
        mPresenter.getData("/activity/selectActivityDetails",params)
    }
    /**
     * Inflates the list header and keeps its child views in fields so that setData can fill them.
     */
    private fun getHead():View{
        val view: View = View.inflate(this, R.layout.hh, null)
        bt = view.findViewById<TextView>(R.id.bt)
        time = view.findViewById<TextView>(R.id.time)
        adrs = view.findViewById<TextView>(R.id.adrs)
        tyext = view.findViewById<TextView>(R.id.tyext)
        iamge11 = view.findViewById<ImageView>(R.id.iamge11)
        name11 = view.findViewById<TextView>(R.id.name11)
        return view
    }
    override fun start() {

    }
    /**
     * The presenter is detached here, matching the attachView call made in init.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
