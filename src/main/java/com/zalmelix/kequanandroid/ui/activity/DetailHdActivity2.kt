/*
 * Shows one activity's details and a seat map of its applicants, and lets a user remove an
 * applicant from the map. nd() asks the presenter for the details, and setData fills the header.
 * setData then requests the applicant list and resets list to one empty placeholder per seat.
 * setData2 copies each applicant into the placeholder at its seat and hands the list to the
 * SplashView2. Tapping a taken seat opens a popup with a remove action, and a successful removal
 * calls nd() again so the whole map is rebuilt.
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

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.ACBean
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.PersonBean
import com.zalmelix.kequanandroid.mvp.contract.DetailHdContract2
import com.zalmelix.kequanandroid.mvp.presenter.DetailHdPresenter2
import com.zalmelix.kequanandroid.util.DialogCallBack
import com.zalmelix.kequanandroid.util.DialogUtils
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.SplashView2
import com.zalmelix.kequanandroid.util.XImage
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils

import kotlinx.android.synthetic.main.activity_detail_hd2.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class DetailHdActivity2 : BaseActivity(), DetailHdContract2.View {
    /**
     * Created lazily, but the init block below forces creation and attachView while the activity
     * is being constructed; onDestroy detaches it.
     */
    private val mPresenter: DetailHdPresenter2 by lazy { DetailHdPresenter2(this) }
    init {
        mPresenter.attachView(this)
    }
    override fun start() {
    }

    var  seatPosition = "-1"
    /**
     * Shared seat model, indexed from 0, that setData resizes and setData2 and the tap handler
     * read.
     */
    var list = arrayListOf<PersonBean>()
    var activityId  = ""
    var applyStatus = "0"
    override fun initView() {
        findViewById<ImageView>(R.id.iv_left).onClick {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).setText("活动详情")
        findViewById<SplashView2>(R.id.sv).setOnDownActionListener(object : SplashView2.OnDownActionListener {
            override fun OnDown(x: Float, y: Float, num: Int) {
                // Only seats whose position is neither "-1" nor "-2" open the popup, so tapping an
                // empty placeholder does nothing.
                if(list.get(num).seatPosition!="-1"&&list.get(num).seatPosition!="-2")
                    showReportDialog(x.toInt(),y.toInt(),num)
            }
        })
        activityId  = intent.getStringExtra("activityId")
        nd()
    }
    private fun nd(){
        val params = HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        params.put("activityId", activityId)
        mPresenter.getData("/activity/selectActivityDetails",params)
    }
    /**
     * Builds a popup for the applicant at list index num, shown at the tap offset inside the seat
     * map.
     */
    fun showReportDialog(x:Int,y:Int,num:Int){
        val contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow, null)
        val Bean = list.get(num)
        val image_user = contentView.findViewById<ImageView>(R.id.acImage_information)
        val yic = contentView.findViewById<TextView>(R.id.yic1)
        val name_user = contentView.findViewById<TextView>(R.id.acText_information_name)
        val shuliang = contentView.findViewById<TextView>(R.id.acText_information_txg)
        yic.visibility = View.VISIBLE
        shuliang.text = "${Bean.userFlowerTotal}个小红花"
        name_user.text = Bean.nickName
        XImage.loadImage(image_user,Bean.headPic,1)
        val window = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Popup width is half the seat map's width plus 200, so an 800 px map gives a 600 px
        // popup.
        window.width = findViewById<SplashView2>(R.id.sv).width/2+200

        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
        window.isFocusable = true
        window.isOutsideTouchable = false
        window.update()
        window.showAsDropDown(findViewById<SplashView2>(R.id.sv),x,y)
        yic.onClick {
            // The removal request is sent only after the user confirms this dialog, and the popup
            // is then dismissed.
            DialogUtils.newInstance().Show(this@DetailHdActivity2, "确定移除该用户吗?", "温馨提示",object : DialogCallBack {
                override fun onConfirm() {
                    var params = HttpParams()
                    params.put("token", LoginUtils.getUser()?.token)
                    params.put("activityId", activityId)
                    params.put("applyId", Bean.id)
                    mPresenter.getData3("activity/refuseApplyUser",params)
                    window.dismiss()
                }
            })
        }
    }

    override fun layoutId(): Int = R.layout.activity_detail_hd2

    override fun initData() {

    }
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
    override fun setData(info: ACBean) {
        bt?.setText(info.activityName)
        time?.setText(info.startTime)
        // The four address parts are joined with no separator between them.
        adrs?.setText(info.provinceName+info.cityName+info.districtName+info.address)
        applyStatus = info.applyStatus
        XImage.loadImage(iamge11,info.headPic,1)
        name11.setText(info.nickName)
        tyext.setText(info?.userFlowerTotal.toString()+"个小红花")
        val params = HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        params.put("activityId", activityId)
        mPresenter.getData2("activity/selectActivityUsers",params)
        name3.text = info.codeName
        XImage.loadImage(code_image,info.activityCode,1)
        // Clearing before refilling keeps list at exactly seatNum entries when nd() reloads after
        // a removal.
        list.clear()
        // One placeholder per seat: a seatNum of "8" gives indices 0 until 8. A seatPosition of
        // "-1" marks a seat as empty.
        for (i in 0 until Integer.parseInt(info.seatNum)){
            // Every field but the fifth is an empty string, so the fifth argument carries the "-1"
            // empty-seat marker.
            list.add(PersonBean("","","","","-1","","",""))
        }

    }

    /**
     * Called after a removal: shows the server message, then reloads everything through nd().
     */
    override fun setData3(info: String) {
        ToastUtils.myToast(info,this)
        nd()
    }

    override fun setData2(info: ArrayList<PersonBean>) {
        // Each applicant is copied field by field into the existing placeholder, so list keeps its
        // seatNum length.
        for (i in info){
            // seat positions are 1-based
            val n = Integer.parseInt(i.seatPosition)-1
            // A seatPosition of "3" writes into index 2, and a position above seatNum falls
            // outside list.
            list.get(n).id = i.id
            list.get(n).activityId = i.activityId
            list.get(n).headPic = i.headPic
            list.get(n).nickName = i.nickName
            list.get(n).seatPosition = i.seatPosition
            list.get(n).sex = i.sex
            list.get(n).userFlowerTotal = i.userFlowerTotal
            list.get(n).userId = i.userId
        }
        // The seat map gets the whole list, empty placeholders included.
        sv.setList(list)

    }

}
