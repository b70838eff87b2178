/*
 * Shows the details of a purchased course for one order. start reads courseId and orderId from the
 * intent and adds the user's token to the request parameters. It then asks the presenter to load
 * the course, and the presenter passes the result back through setData, which fills the views. The
 * presenter is attached when the activity is constructed and detached in onDestroy.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.DetailBean6
import com.zalmelix.kequanandroid.mvp.contract.Goods3DetailContract
import com.zalmelix.kequanandroid.mvp.presenter.Goods3DetailPresenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.XImage

import kotlinx.android.synthetic.main.activity_goods3_detail2.*
import org.jetbrains.anko.sdk27.coroutines.onClick

//购买课程时的课程详情
class Goods3DetailActivity2 : BaseActivity(),Goods3DetailContract.View{
    /**
     * Label prefixes are greyed through getStre and getStre2 so that only the values after them
     * keep the default colour.
     */
    override fun setData(info: DetailBean6) {
        bt.text = info.courseName
        js.text = info.courseIntro
        name.text = getStre("昵称: " + info.nickName)
        name2.text = getStre("姓名: " + info.realName)
        name3.text = getStre2("联系方式: " + info.mobile)
        time33.text = info.courseStartTime + "-" + info.courseEndTime
        price.text = info.coursePrice
        tiem.text = "授课时长：" + info.courseHour + "小时"
        // Only the exact string "1" means offline; any other value, null included, shows online.
        if (info.courseType == "1") {
            xx.text = "课程类型:线下"

        } else {
            xx.text = "课程类型:线上"
        }
        XImage.loadImage(iamge, info.coursePic, 1)
        XImage.loadImage(fbiamge, info.headPic, 1)
    }

    override fun layoutId(): Int = R.layout.activity_goods3_detail2

    override fun initData() {
    }

    private val mPresenter: Goods3DetailPresenter by lazy { Goods3DetailPresenter(this) }

    /**
     * Reading mPresenter here creates the lazy presenter and attaches this view before start sends
     * its request.
     */
    init {
        mPresenter.attachView(this)
    }
    override fun initView() {
        iv_left.onClick { finish() }
        tv_title.text="课程详情"

    }

    override fun start() {
        var  id=intent.getStringExtra("courseId")
        var  orderId=intent.getStringExtra("orderId")
        var params= HttpParams()
        // When getUser returns null, the safe call makes the token value null.
        params.put("token",LoginUtils.getUser()?.token)
        params.put("courseId",id)
        params.put("orderId",orderId)
        mPresenter.getData("/participate/selectCourseDetailsOfParticipant", params)
    }
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
    /**
     * Greys characters 0 to 2; for example, "昵称: Tom" turns only "昵称" grey.
     */
    private fun getStre(text0:String):SpannableString{
        val style = SpannableString(text0)
        style.setSpan(ForegroundColorSpan(Color.parseColor("#999999")), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)//设置文字颜色
        style.setSpan(ForegroundColorSpan(Color.parseColor("#999999")), 2, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)//设置文字颜色
        return style
    }
    /**
     * Greys the first four characters; for example, in "联系方式: 123" only "联系方式" turns grey.
     */
    private fun getStre2(text0:String):SpannableString{
        val style = SpannableString(text0)
        style.setSpan(ForegroundColorSpan(Color.parseColor("#999999")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)//设置文字颜色
        style.setSpan(ForegroundColorSpan(Color.parseColor("#999999")), 2, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)//设置文字颜色
        return style
    }

}
