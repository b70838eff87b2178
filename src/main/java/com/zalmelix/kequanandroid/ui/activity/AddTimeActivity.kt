/*
 * Lets the user pick a course, load its existing time slots and add new dated slots before posting
 * the new ones to the server. Choosing a course sets hour and ids and calls getNet, and the
 * presenter hands the slots back through setData2, which turns them into rows in list. The row
 * adapter shares that same list, so each edit or add or delete on a row is made to list and then
 * followed by notifyDataSetChanged. New rows carry courseTimeId "-1", and the add button sends
 * only those rows, grouped by date, as JSON.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.TimeAadpterbj
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.KcBean
import com.zalmelix.kequanandroid.bean.Quantum
import com.zalmelix.kequanandroid.bean.Tiame888
import com.zalmelix.kequanandroid.bean.TimeBean44Item
import com.zalmelix.kequanandroid.bean.TimeBean9
import com.zalmelix.kequanandroid.mvp.contract.AddTimeContract
import com.zalmelix.kequanandroid.mvp.presenter.AddTimePresenter
import com.zalmelix.kequanandroid.util.DialogCallBack
import com.zalmelix.kequanandroid.util.DialogUtils
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.TimeCallBack
import com.zalmelix.kequanandroid.util.TimeCallBack2
import com.zalmelix.kequanandroid.util.TimeCheckUtils
import kotlinx.android.synthetic.main.activity_add_time.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.text.SimpleDateFormat
import java.util.Date

class AddTimeActivity:BaseActivity(), AddTimeContract.View {

    /**
     * Assigned in initData, so setData2 must not run before initData has created it.
     */
    lateinit var adapter: TimeAadpterbj

    /**
     * The presenter is created lazily, and the init block below attaches the view while the
     * activity is still being constructed.
     */
    private val mPresenter by lazy {
        AddTimePresenter(this)
    }
    init {
        mPresenter.attachView(this)
    }

    /**
     * The course names go into list2 in the same order as list3, so the index the picker returns
     * in initData finds the matching KcBean.
     */
    override fun setData(info: ArrayList<KcBean>) {
        list2.clear()
        list3=info
        for (it in info) {
            list2.add(it.courseName)
        }
    }
    /**
     * Each quantum becomes one row: time9 is its parsed start in milliseconds and jg is hour
     * converted to milliseconds.
     */
    override fun setData2(info: ArrayList<Tiame888>) {
        list4=info
        list.clear()
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        for(x in info){
            for(y in x.quantum){
                list.add(TimeBean9(y.endTime,y.startTime,y.timeQuantum,format.parse(y.startTime).time,hour.toLong()*60*60*1000,x.beginDate,y.courseTimeId))
            }

        }
        // list is the same instance the adapter was built with in initData.
        adapter.setList(list)
    }

    /**
     * After a success message the slots are reloaded for the current course.
     */
    override fun setData3(info: String) {
        Toast.makeText(this,info, Toast.LENGTH_SHORT).show()
        getNet()
    }

    override fun setData4(info: String) {
        Toast.makeText(this,info, Toast.LENGTH_SHORT).show()
    }


    override fun layoutId() = R.layout.activity_add_time

    override fun initView() {

        iv_left.onClick {
            finish()

        }
        tv_title.text = "已上架课程添加时间"

    }
    /**
     * These are the rows the adapter shows; every row handler below changes this list directly.
     */
    var list=ArrayList<TimeBean9>()
    /**
     * Course names handed to the picker, in the same order as list3.
     */
    var list2=ArrayList<String>()
    var list3=ArrayList<KcBean>()
    var list4=ArrayList<Tiame888>()
    /**
     * Course length in hours as a string; it is multiplied by 3,600,000 wherever a time span is
     * needed.
     */
    var hour:String=""
    var ids:String=""
    /**
     * Request payload that getList_2 rebuilds before each send.
     */
    var lis=ArrayList<TimeBean44Item>()


    /**
     *  将所有的时间 按 日期 分类
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun getList_2():Boolean{
        // A date that holds only rows already on the server still adds an entry with an empty slot
        // list, so the method returns true whenever any row has a non-blank date.
        lis.clear()
        list.groupBy {
            it.begin_date
        }.forEach { day ->
            //            当不选择 日期时，有时会传空daty，这就要过滤掉
            if(day.key.isNotBlank()){
                val l=ArrayList<Quantum>()
                day.value.forEach {
                    // Only rows created through del2 have "-1" and are sent as new slots.
                    if(it.courseTimeId=="-1"){
                        l.add(Quantum(it.end_time,it.start_time,it.time_quantum))
                    }
                }
                lis.add(TimeBean44Item(day.key,l))
            }

        }
        return lis.size>0
    }

    /**
     * Wires the course picker and the add button, asks for the course list, then attaches the
     * adapter over list.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun initData() {




        xz.onClick {
            val utils=TimeCheckUtils.newInstance()
            utils.getChoose(this@AddTimeActivity,list2, xz,object : TimeCallBack {
                override fun onSuccess(s: String) {
                    // s is the index of the chosen entry in list2, which is also its index in
                    // list3.
                    hour=list3[s.toInt()].courseHour
                    ids=list3[s.toInt()].id
                    getNet()

                }
            })
        }
        val gson=Gson()
        add.onClick {
            if(getList_2()){
                // This holds the JSON text of lis, not a size.
                val size=gson.toJson(lis)
                val params= HttpParams()
                params.put("token",LoginUtils.getUser()?.token)
                params.put("courseId",ids)
                params.put("courseTimeJson",size)
                // The request includes the courseId of the course chosen last.
                mPresenter.getData4("/course/updateCourseTimeForGalleryByCourseId",params)
            }else{
                Toast.makeText(this@AddTimeActivity,"请选择开始时间",Toast.LENGTH_SHORT).show()
            }


        }
        val params= HttpParams()
        params.put("token",LoginUtils.getUser()?.token)
        mPresenter.getData("/course/selectCourseListForGallery",params)
        rv.layoutManager= LinearLayoutManager(this)

        adapter = TimeAadpterbj(list)
        rv.adapter = adapter
        adapter.setOnItemChildClickListener(object: OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                when(view.id){
                    // Picking a date clears the row's start, end and range text and resets jg, so
                    // a time has to be chosen again for that date.
                    R.id.xzrq->{
                        TimeCheckUtils.newInstance().getTime(this@AddTimeActivity,object : TimeCallBack2 {
                            override fun onSuccess(s: String, l: Long) {
                                list[i].begin_date=s
                                list[i].time_quantum=""
                                list[i].jg=hour.toLong()*60*60*1000
                                list[i].start_time =""
                                list[i].end_time=""
                                adapter.notifyDataSetChanged()

                            }
                        })

                    }
                    R.id.xzsj->{

                        // A date is required first because the chosen time is parsed together with
                        // begin_date.
                        if(list[i].begin_date==null || list[i].begin_date.isBlank()){
                            Toast.makeText(this@AddTimeActivity,"请选择日期",Toast.LENGTH_SHORT).show()
                        }else{
                            TimeCheckUtils.newInstance().getTime2(this@AddTimeActivity,object : TimeCallBack2 {
                                override fun onSuccess(s: String, l: Long) {

                                    val dete= SimpleDateFormat("yyyy-MM-dd HH:mm").parse("${list[i].begin_date} $s")
                                    // A lone row has nothing to overlap with, so the overlap check
                                    // is skipped. With hour "2" and 09:30 picked, end_time becomes
                                    // the date plus 11:30, and time_quantum becomes "09:30~11:30".
                                    if(adapter.data.size==1){
                                        list[i].time9=dete.time
                                        list[i].start_time=list[i].begin_date+ " "+ s
                                        list[i].end_time =getTime2( Date(dete.time+hour.toLong()*60*60*1000))
                                        list[i].time_quantum= "$s~${getTime3(Date(dete.time+hour.toLong()*60*60*1000))}"
                                    }else{
                                        // jg was set when the row was loaded or when its date was
                                        // picked.
                                        val z = getTj(dete.time,list[i].jg,list[i])
                                        if(z){
                                            list[i].time9=dete.time
                                            list[i].start_time=list[i].begin_date+ " "+ s
                                            list[i].end_time =getTime2( Date(dete.time+hour.toLong()*60*60*1000))
                                            list[i].time_quantum= "$s~${getTime3(Date(dete.time+hour.toLong()*60*60*1000))}"
                                        }else{
                                            Toast.makeText(this@AddTimeActivity,"时间段不能选择",Toast.LENGTH_SHORT).show()
                                            // The row keeps its earlier times and text.
                                        }
                                    }
                                    adapter.notifyDataSetChanged()
                                }
                            })
                        }

                    }
                    R.id.del2->{
                        // Arguments follow the order used in setData2: end, start, range text,
                        // time9, jg, date and courseTimeId. The "-1" marks the row as new.
                        val add = TimeBean9("","","",0,0,"","-1")
                        list.add(add)
                        adapter.notifyDataSetChanged()
                    }
                    R.id.del->{
                        // When only one row is left, no dialog appears and the row stays.
                        if(list.size>1){
                            DialogUtils.newInstance().Show(this@AddTimeActivity,"确定要删除嘛吗?","温馨提示",object : DialogCallBack {
                                override fun onConfirm() {
                                    // i is the position captured when the click happened.
                                    list.removeAt(i)
                                    adapter.notifyDataSetChanged()
                                }
                            })
                        }
                    }
                }
            }
        })
    }
    /**
     * Depends on ids, which the course picker sets.
     */
    fun getNet(){
        val params= HttpParams()
        params.put("token",LoginUtils.getUser()?.token)
        params.put("courseId",ids)
        mPresenter.getData2("/course/selectCourseTimeListForGalleryByCourseId",params)
    }

    /**
     * Only hours and minutes, used for the end of the range text.
     */
    fun getTime3(data:Date):String{

        return  SimpleDateFormat("HH:mm").format(data)
    }
    /**
     * Uses the same pattern that setData2 parses, so end_time can be read back in the same form.
     */
    fun getTime2(data:Date):String{

        return SimpleDateFormat("yyyy-MM-dd HH:mm").format(data)
    }


    /**
     * selectDers  需要比较的时间
     * jg 时间段间隔
     * row 正在修改的项，不与自己比较
     *     true：可以添加  false：时间段重叠
     */
    fun getTj(selectDers:Long,jg:Long,row:TimeBean9):Boolean{

        // A new start is rejected when it lies strictly within jg of any other row's start that
        // has a time. With hour "2", jg is 7,200,000 ms, so for an existing 10:00 start, 11:59 is
        // refused and 12:00 is accepted.
        var z=false
        for(x in list){
            //跳过还没有选择开始时间的项
            if(x!==row && x.start_time!=null && x.start_time.isNotBlank() && x.time9+jg>selectDers && x.time9-jg<selectDers){
                z=true
                break
            }
        }
        // Returns true when no other timed row is too close to the new start.
        return !z
    }


    override fun start() {

    }

    /**
     * Detaches the presenter so that later callbacks no longer reach this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
