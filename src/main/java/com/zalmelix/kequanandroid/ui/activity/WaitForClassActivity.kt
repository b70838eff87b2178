/*
 * Shows a course passed in the intent and lets the user confirm its class time. initData fills the
 * header from the CurriculumBean and asks the presenter for the course's dates. setData3 stores
 * those dates and requests the time slots for the first one. setData4 puts the slots into the grid
 * and marks the one matching the course's timeQuantum. Confirming sends the course and
 * courseTimeId to the presenter, and setData2 shows the reply as a toast and then closes the
 * screen.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.TimeAadpter222
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.CurriculumBean
import com.zalmelix.kequanandroid.bean.QuantumX
import com.zalmelix.kequanandroid.bean.TimeBean
import com.zalmelix.kequanandroid.mvp.contract.WaitForClassContract
import com.zalmelix.kequanandroid.mvp.presenter.WaitForClassPresenter
import com.zalmelix.kequanandroid.util.DialogCallBack
import com.zalmelix.kequanandroid.util.DialogUtils
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils
import kotlinx.android.synthetic.main.activity_wait_for_class.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class WaitForClassActivity : BaseActivity(),WaitForClassContract.View {

    /**
     * Because init touches mPresenter, the lazy presenter is created and attached while the
     * activity is being constructed, and onDestroy detaches it.
     */
    private val mPresenter by lazy { WaitForClassPresenter(this) }

    init {
        mPresenter.attachView(this)
    }

    override fun setData(info: String) {
    }

    override fun setData2(info: String) {
        ToastUtils.myToast(info,this)
        finish()
    }
    /**
     * Replaces list2 with each TimeBean's beginDate in order. Slots are requested only for the
     * first date: for two beans A and B, list2 becomes [A.beginDate, B.beginDate] and only A's
     * slots are fetched. An empty reply clears list2 and sends no slot request.
     */
    override fun setData3(info: ArrayList<TimeBean>) {
        list2.clear()
        for(date in info)
        {
            list2.add(date.beginDate)
        }
        if (info.isNotEmpty()) {
            gettime2(info[0].beginDate)
        }
    }

    /**
     * Assigned in initData right after gettime() sends its request, and setData4 reads it when the
     * slots arrive.
     */
    lateinit var adapter:TimeAadpter222

    var list:ArrayList<QuantumX> = ArrayList()


    override fun start() {

    }


    override fun initView() {

        iv_left.onClick {
          finish()
        }
        tv_title.text = "待上课时间段"
    }


    /**
     * A slot gets state 1 only when its timeQuantum equals the one from the intent's bean. All
     * other slots keep the state the server sent.
     */
    override fun setData4(info: ArrayList<QuantumX>) {
        list.clear()
        list = info
        for(x in list)
        {
            // timeQuantum0 is set in initData before any slot request is made.
            if(x.timeQuantum == timeQuantum0)
            {
                x.state = 1
            }
        }

        adapter.setNewData(list)
    }
    private fun gettime() {
        val  params =  HttpParams()
        params.put("token",LoginUtils.getUser()?.token)
        params.put("courseId",ids)
        mPresenter.getData3("/course/selectDateInCourseByCourseId",params)
    }
    private fun gettime2(st:String) {
        val  params =  HttpParams()
        params.put("token",LoginUtils.getUser()?.token)
        params.put("courseId",ids)
        params.put("beginDate",st)
        mPresenter.getData4("/course/selectTimeQuantumByDateAndCourseId",params)
    }
    var courseStartTime = ""
    var courseEndTime = ""
    var courseTimeId = ""
    var timeQuantum0 = ""
    var list2 = ArrayList<String>()
    var ids = ""
    var beginDate2 = ""
    override fun initData() {

        // The cast requires the starting intent to carry a CurriculumBean under "bean".
        val bean = intent.getSerializableExtra("bean") as CurriculumBean
        bt.text = bean.courseName
        time.text = "授课时长："+bean.courseHour+"小时"
        xz.text=bean.beginDate
        beginDate2 = bean.beginDate
        timeQuantum0 = bean.timeQuantum
        // Only courseType "1" is shown as offline; any other value, including an unexpected one,
        // is labelled online.
        if(bean.courseType == "1")
        {
            type_kc.text="课程类型：线下"
        }else
        {
            type_kc.text="课程类型：线上"
        }

        ids = bean.id
        gettime()
        rv6.layoutManager = GridLayoutManager(this,3)
        adapter = TimeAadpter222(list)
        rv6.adapter = adapter
        login.onClick {
            // This check reads courseTimeId from the intent's bean, not from anything chosen in
            // the grid.
            if(bean.courseTimeId.isNullOrBlank())
            {
                Toast.makeText(this@WaitForClassActivity,"请选择上课时间",Toast.LENGTH_SHORT).show()
            }else{
                //弹出tishi
                DialogUtils.newInstance().Show3(
                    this@WaitForClassActivity,beginDate2+" "+bean.timeQuantum, "确认上课时间", object : DialogCallBack {
                        override fun onConfirm() {

                            val  params =  HttpParams()
                            params.put("token",LoginUtils.getUser()?.token)
                            params.put("courseId",bean.id)
                            params.put("courseTimeId",bean.courseTimeId)
                            mPresenter.getData2("/createCourse/publisherGoToClassOnTime",params)

                        }
                    }
                )


            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun layoutId(): Int = R.layout.activity_wait_for_class

}
