/*
 * Shows one activity's details and a seat map, lets the user pick a free seat and apply, and shows
 * member info for taken seats. Data moves through the presenter in a chain. initView requests the
 * details via nd(). setData fills the header, builds one free placeholder per seat and requests
 * the seat users. setData2 then writes those users into their seats and hands the list to sv. The
 * list, seatPosition and applyStatus are shared by the tap listener, the commit button and the
 * callbacks; seat entries use "-1" for free, "-2" for the user's own pick, and any other value
 * marks a taken seat.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.ACBean
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.PersonBean
import com.zalmelix.kequanandroid.mvp.contract.DetailHdContract
import com.zalmelix.kequanandroid.mvp.presenter.DetailHdPresenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.SplashView2
import com.zalmelix.kequanandroid.util.XImage
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils

import kotlinx.android.synthetic.main.activity_detail_hd.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class DetailHdActivity : BaseActivity(), DetailHdContract.View {

    private val mPresenter: DetailHdPresenter by lazy { DetailHdPresenter(this) }

    /**
     * Creating the presenter also attaches this view when the activity is constructed; onDestroy
     * detaches it again.
     */
    init {
        mPresenter.attachView(this)
    }

    /**
     * 1-based number of the chosen seat, sent with the apply request; "-1" means no seat is chosen
     * yet.
     */
    var seatPosition: String = "-1"

    var activityId: String = ""

    /**
     * "0" means the user has not applied yet; setData takes the value from the server and setData3
     * sets it to "1".
     */
    var applyStatus: String = "0"

    /**
     * One entry per seat, where the index is the seat number minus 1.
     */
    var list: ArrayList<PersonBean> = ArrayList()


    override fun layoutId(): Int {
        return R.layout.activity_detail_hd
    }

    override fun start() {

    }

    override fun initView() {
        //toolbar初始化
        iv_left.onClick { finish() }
        tv_title.text = "活动详情"

        // Hides the qun panel that the commit button or a successful apply shows.
        gb.onClick {
            qun.visibility = View.GONE

        }


        sv.setOnDownActionListener(object : SplashView2.OnDownActionListener {

            override fun OnDown(x: Float, y: Float, index: Int) {
                if (list[index].seatPosition!! == "-1") {
                    if (applyStatus=="0"){
                        // Only one pick is kept at a time, so any earlier "-2" seat goes back to
                        // free.
                        for (a in list) {
                            if (a.seatPosition!!.equals("-2")) {
                                a.seatPosition = "-1"
                            }
                        }
                        list[index].seatPosition = "-2"
                        // The index is 0-based but the sent number is 1-based, e.g. tapping index
                        // 2 stores "3".
                        seatPosition =(index+1).toString()
                        sv.setList(list)

                    }else{
                        ToastUtils.myToast("不能重复报名",this@DetailHdActivity)
                    }

                } else {
                    // Taken seats open the member popup, while tapping the user's own pick does
                    // nothing.
                    if (list[index].seatPosition!! != "-2") {
                        showReportDialog(x.toInt(), y.toInt(), index);
                    }
                }
            }
        })

        // Must be read before nd(), which sends this id.
        activityId = intent.getStringExtra("activityId")

        nd()


        // Before applying, a seat must be chosen; after applying, the button only shows the qun
        // panel.
        commit.onClick {
            if (applyStatus=="0"){
                if (seatPosition == "-1") {
                    ToastUtils.myToast("请选择座位", this@DetailHdActivity)
                    return@onClick
                }

                var params = HttpParams()
        
                params.put("token", LoginUtils.getUser()?.token)
                params.put("activityId", activityId)
                params.put("seatPosition", seatPosition)
                mPresenter.getData3("activity/createActivityApply", params)
            }else{
                qun.visibility=View.VISIBLE
            }


        }
    }

    //请求活动详情
    private fun nd() {
        var params = HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        params.put("activityId", activityId)

        mPresenter.getData("/activity/selectActivityDetails", params)
    }

    override fun initData() {

    }


    fun showReportDialog(x: Int, y: Int, num: Int) {
        //弹出view
        var view = LayoutInflater.from(this).inflate(R.layout.popupwindow, null)

        //popupwindow的宽，高，会根据情况改变宽高
        var popupWindow = PopupWindow(view, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        // Width is half the seat view plus 200 pixels.
        popupWindow.width = (sv.width / 2 + 200)
        //点击其他区域取消popupwindow
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
        //有了setBackgroundDrawable这个就可以在view外点击消失
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = false
        popupWindow.update()
        view.findViewById<ImageView>(R.id.image).run {
            XImage.loadImage(this, list[num].headPic, 1)
        }
        view.findViewById<TextView>(R.id.name).run {
            this.text = list[num].nickName
        }

        view.findViewById<TextView>(R.id.ty).run {
            this.text = list[num].userFlowerTotal.toString() + "个小红花"
        }

        // Placed below sv and offset by the touch coordinates, so it appears near the tapped seat.
        popupWindow.showAsDropDown(sv, x, y)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun setData(info: ACBean) {
        XImage.loadImage(iamge11, info.headPic, 1)
        name11.text = info.nickName
        tyext.text = "${info.userFlowerTotal}个小红花"
        bt?.text = info.activityName
        time?.text = info.startTime
        adrs?.text = "${info.provinceName}${info.cityName}${info.districtName}${info.address}"
        applyStatus=info.applyStatus

        var params = HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        params.put("activityId", activityId)

        // setData2 indexes list by seat number, so it relies on the placeholders built below being
        // in place when the user list arrives.
        mPresenter.getData2("activity/selectActivityUsers", params)

        name3.text = info.codeName
        XImage.loadImage(code_image, info.activityCode, 1)
        // Clearing first keeps a repeated details response from doubling the seats.
        list.clear()
        // One free placeholder for each seat, e.g. seatNum "3" gives 3 entries.
        for (i in 0 until info.seatNum.toInt()) {
            list.add(PersonBean("", "", "", "", "-1", "", "", ""))
        }


    }

    override fun setData3(info: String) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
        // Marks the user as applied, so taps on free seats now only show a toast and the commit
        // button only shows the panel.
        applyStatus="1"
        qun.visibility=View.VISIBLE
    }


    override fun setData2(info: ArrayList<PersonBean>) {
        for (a in info) {
            // Each user goes into the slot for its 1-based seat, e.g. seatPosition "2" fills
            // list[1]; the copied seatPosition also turns that slot into a taken seat.
            list[a.seatPosition!!.toInt() - 1].id = a.id
            list[a.seatPosition!!.toInt() - 1].activityId = a.activityId
            list[a.seatPosition!!.toInt() - 1].headPic = a.headPic
            list[a.seatPosition!!.toInt() - 1].nickName = a.nickName
            list[a.seatPosition!!.toInt() - 1].seatPosition = a.seatPosition
            list[a.seatPosition!!.toInt() - 1].sex = a.sex
            list[a.seatPosition!!.toInt() - 1].userFlowerTotal = a.userFlowerTotal
            list[a.seatPosition!!.toInt() - 1].userId = a.userId
        }
        // The seat view is redrawn once, after all users are merged.
        sv.setList(list)
    }

}
