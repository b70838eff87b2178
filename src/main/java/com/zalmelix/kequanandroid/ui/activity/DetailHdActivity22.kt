/*
 * Shows one activity's details and a seat map of the users who joined it. initView reads the
 * activity id from the intent and asks the presenter for the details. setData fills the header
 * views, resets `list` to seatNum empty placeholders and requests the activity's users. setData2
 * copies each user into the slot for their seat and passes the list to sv, whose touches open a
 * member popup. setData2 depends on setData having sized `list` first.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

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

import kotlinx.android.synthetic.main.activity_detail_hd.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class DetailHdActivity22 : BaseActivity(), DetailHdContract.View {
    private val mPresenter: DetailHdPresenter by lazy { DetailHdPresenter(this) }

    /**
     * Accessing mPresenter here creates the lazy presenter during construction and attaches this
     * view before any request is made.
     */
    init {
        mPresenter.attachView(this)
    }


    /**
     * Shows the message, then reveals the qun panel; tapping gb hides it again.
     */
    override fun setData3(info: String) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
        qun.visibility = View.VISIBLE
    }

    override fun layoutId(): Int {
        return R.layout.activity_detail_hd
    }

    override fun initData() {
    }

    var seatPosition = "-1"
    var activityId = ""
    var applyStatus = "0"

    override fun initView() {
        iv_left.onClick {
            finish()
        }
        tv_title.text = "活动详情"

        gb.onClick {
            qun.visibility = View.GONE
        }

        // Only occupied seats open the member popup
        sv.setOnDownActionListener(object : SplashView2.OnDownActionListener {
            override fun OnDown(xx: Float, yy: Float, index: Int) {
                if (list[index].seatPosition != "-1" && list[index].seatPosition != "-2")
                    showReportDialog(xx.toInt(), yy.toInt(), index)
            }

        })
        // activityId must be set before nd(), which sends it, and setData reuses it for the user
        // request.
        activityId = intent.getStringExtra("activityId")
        nd()
        commit.onClick {
            qun.visibility = View.VISIBLE
        }
    }

    private fun nd() {
        var httpParams = HttpParams()
        httpParams.put("token", LoginUtils.getUser()?.token)
        httpParams.put("activityId", activityId)
        mPresenter.getData("/activity/selectActivityDetails", httpParams)
    }

    /**
     * Fills a popup with the name, flower count and avatar of seat i, then anchors it under sv
     * shifted by the touch point. Its width is half of sv's width plus 200 px, so an 800 px sv
     * gives a 600 px popup. Being focusable, it takes focus while shown.
     */
    fun showReportDialog(xx: Int, yy: Int, i: Int) {
        val view =
            LayoutInflater.from(this).inflate(R.layout.popupwindow, null)
        val data = list[i]
        val iamge = view.findViewById<ImageView>(R.id.iamge)
        val name = view.findViewById<TextView>(R.id.name)
        val tyext = view.findViewById<TextView>(R.id.tyext)

        tyext.text = "${data.userFlowerTotal}个小红花"
        name.text = data.nickName
        XImage.loadImage(iamge, data.headPic, 1)
        val window: PopupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.width = sv.width / 2 + 200
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
        window.isFocusable = true
        window.isOutsideTouchable = false
        window.update()
        window.showAsDropDown(sv, xx, yy)


    }

    override fun start() {}

    /**
     * The null checks guard the header views before writing to them; later views are written
     * without checks.
     */
    override fun setData(info: ACBean) {
        if (null != bt)
            bt.text = info.activityName
        if (time != null)
            time.text = info.startTime
        if (adrs != null)
            adrs.text = "${info.provinceName}${info.cityName}${info.districtName}${info.address}"

        applyStatus = info.applyStatus
        XImage.loadImage(iamge11, info.headPic, 1)
        name11.text = info.nickName
        tyext.text = "${info.userFlowerTotal}个小红花"

        var httpParams = HttpParams()
        httpParams.put("token", LoginUtils.getUser()?.token)
        httpParams.put("activityId", activityId)
        // The user request is sent only from here, so seat data is never requested before the
        // details have arrived.
        mPresenter.getData2("activity/selectActivityUsers", httpParams)

        name3.text = info.codeName
        XImage.loadImage(code_image, info.activityCode, 1)


        // Fill the seat list with empty placeholders, seatNum entries
        list.clear()
        // seatNum "3" gives 3 placeholders, indices 0 to 2. Each placeholder has seatPosition
        // "-1", which the touch listener treats as empty.
        for (i in 0 until info.seatNum.toInt())
            list.add(PersonBean("", "", "", "", "-1", "", "", ""))

    }

    /**
     * Copies fields into the existing placeholders rather than replacing them, so slot indices
     * stay tied to seat numbers.
     */
    override fun setData2(info: ArrayList<PersonBean>) {
        info.forEach {
            // Seat positions are 1-based, so seat "3" goes to index 2; anything past list.size is
            // dropped. With seatNum "3" the list holds 3 entries and seat "4" is skipped.
            val intSeatPosition = it.seatPosition.toInt() - 1
            if (intSeatPosition < list.size) {
                list[intSeatPosition].id = it.id
                list[intSeatPosition].activityId = it.activityId
                list[intSeatPosition].headPic = it.headPic
                list[intSeatPosition].nickName = it.nickName
                list[intSeatPosition].seatPosition = it.seatPosition
                list[intSeatPosition].sex = it.sex
                list[intSeatPosition].userFlowerTotal = it.userFlowerTotal
                list[intSeatPosition].userId = it.userId
            }

        }
        // sv receives the same list instance that the touch listener and showReportDialog index
        // into.
        sv.setList(list)
    }

    /**
     * Shared by setData, setData2, the touch listener and the popup. Index n holds seat n+1.
     */
    var list: ArrayList<PersonBean> = arrayListOf()


    /**
     * Detaching after super.onDestroy releases the presenter's reference to this view.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

}
