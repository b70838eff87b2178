/*
 * Shows one course a user takes part in. initData reads courseId and orderId from the launching
 * intent and asks the presenter to load the course with the user token. setData then fills the
 * name, intro, time range, price, hours, course type, picture and first comment from the returned
 * DetailBean6. The presenter is attached in init and detached in onDestroy.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.view.View
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.DetailBean6
import com.zalmelix.kequanandroid.mvp.contract.Goods3DetailContract
import com.zalmelix.kequanandroid.mvp.presenter.Goods3DetailPresenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.XImage
import kotlinx.android.synthetic.main.activity_goods3_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class Goods3DetailActivity : BaseActivity(), Goods3DetailContract.View {
    override fun setData(info: DetailBean6) {
        bt.text=info.courseName
        js.text=info.courseIntro
        // Start and end are joined with a dash, so "9:00" and "11:00" show as "9:00-11:00".
        time33.text=info.courseStartTime+"-"+info.courseEndTime
        price.text=info.coursePrice
        tiem.text="授课时长："+info.courseHour+"小时"
        // Only "1" gives the offline label; any other value, including null, shows online.
        if (info.courseType=="1"){
            xx.text="课程类型:线下"
        }else{
            xx.text="课程类型:线上"
        }
        XImage.loadImage(iamge,info.coursePic,1)
        // Show the first comment, or hide the comment block when there is none
        if (info.orderCommentList.size>0){
            llf.visibility=View.VISIBLE
            // Only the first entry of orderCommentList is shown; the rest are not displayed.
            XImage.headImage(pltx,info.orderCommentList[0].headPic,1)
            name.text=info.orderCommentList[0].nickName
            time9.text=info.orderCommentList[0].commentTime
            coetnt.text=info.orderCommentList[0].content
        }else{
            llf.visibility=View.GONE
        }
    }

    override fun initView() {
        iv_left.onClick {
            finish()
        }
        tv_title.text="课程详情"
    }

    override fun initData() {
            // getStringExtra returns null when the extra is missing, and that null is put into
            // params unchanged.
            val courseId=intent.getStringExtra("courseId")
            val orderId=intent.getStringExtra("orderId")
            val params = HttpParams()
            params.put("token",LoginUtils.getUser()?.token)
            params.put("courseId",courseId)
            params.put("orderId",orderId)
            mPresenter.getData("/participate/selectCourseDetailsOfParticipant",params)
    }

    override fun start() {

    }

    /**
     * Declared before init so the lazy delegate exists when init calls attachView.
     */
    private val mPresenter by lazy { Goods3DetailPresenter(this) }

    override fun layoutId(): Int {
        return R.layout.activity_goods3_detail
    }

    init {
        mPresenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching after super.onDestroy drops the presenter's link to this closed screen.
        mPresenter.detachView()
    }
}
