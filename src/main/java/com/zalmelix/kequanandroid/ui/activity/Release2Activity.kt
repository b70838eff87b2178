/*
 * Runs the course-publishing screen: a RecyclerView of time-slot rows with a header form for
 * title, category and duration, and a footer form for region, address, intro, price, cover and
 * gallery images. The presenter fetches categories and region lists, which come back through
 * setData2 and setData and feed picker dialogs. Chosen images are uploaded through OSSOperUtils2,
 * and their URLs go into coursePic or list22. On submit, getList_2 groups the chosen slots by date
 * into lis, which Gson serializes and sends with the form fields to /course/createCourse; setData3
 * shows the reply and closes the screen. The flags type1 and type9 route each async result to the
 * right place, and the form views stay null until getview and getview2 inflate them.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.permissions.RxPermissions
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.ImageAdapter2
import com.zalmelix.kequanandroid.adapter.TimeAadpter
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.AdrBean
import com.zalmelix.kequanandroid.bean.CoursePhoto
import com.zalmelix.kequanandroid.bean.Quantum
import com.zalmelix.kequanandroid.bean.SortBean
import com.zalmelix.kequanandroid.bean.TimeBean44Item
import com.zalmelix.kequanandroid.bean.TimeBean9
import com.zalmelix.kequanandroid.mvp.contract.Release2Contract
import com.zalmelix.kequanandroid.mvp.presenter.Release2Presenter
import com.zalmelix.kequanandroid.util.DialogCallBack
import com.zalmelix.kequanandroid.util.DialogUtils
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.TimeCallBack
import com.zalmelix.kequanandroid.util.TimeCallBack2
import com.zalmelix.kequanandroid.util.TimeCheckUtils
import com.zalmelix.kequanandroid.util.XImage
import com.zalmelix.kequanandroid.util.eventBus.OSSOperUtils2
import com.zalmelix.kequanandroid.util.eventBus.OssCallBack2
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.activity_release2.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

/**
 * Acts as the view side of Release2Contract: the presenter answers through setData with region
 * lists, setData2 with categories and setData3 with the create-course reply.
 */
class Release2Activity : BaseActivity(), Release2Contract.View {
    /**
     * Lazy, but the init block touches it, so the presenter is created and attached while the
     * activity is being constructed.
     */
    private val mPresenter: Release2Presenter by lazy { Release2Presenter(this) }
    /**
     * Holds the region level fetched last; the picker callbacks in setData index into it by the
     * chosen position, so listadr2 must be built in the same order.
     */
    var listadr1 = arrayListOf<AdrBean>()
    var listadr2 = arrayListOf<String>()
    /**
     * listsort holds the names shown in the category picker, and listsort1 holds the beans in the
     * same order, so a picked index maps straight to a category id.
     */
    var listsort = arrayListOf<String>()
    var listsort1 = arrayListOf<SortBean>()
    /**
     * Backing list of the time-slot adapter, one TimeBean9 per row; delete refuses the last row
     * and the duration watcher resets it to one blank row, so it never empties through the UI.
     */
    var list = arrayListOf<TimeBean9>()
    /**
     * Region level of the request in flight: 0 for province, 1 for city, 2 for district. getNet
     * sets it and setData reads it.
     */
    var type1 = 0
    /**
     * adress1..3 and id1..3 hold the name and id of the chosen province, city and district;
     * choosing a higher level clears the lower ones.
     */
    var adress1 = ""
    var adress2 = ""
    var adress3 = ""
    var id1 = ""
    var id2 = ""
    var id3 = ""
    /**
     * Course duration in milliseconds, recomputed from the hour field on every row click; for
     * example "2" gives 2*3600*1000 = 7,200,000.
     */
    var hour4: Long = 0
    var categoryId = ""
    /**
     * coursePic takes the first uploaded URL when type9 is 0; courseImg is rebuilt from list22 on
     * each submit.
     */
    var coursePic = ""
    var courseImg = ""
    private var dialogsc: ProgressDialog? = null
    /**
     * 0 when the cover button starts picking and 1 when the gallery add tile does; updateImage
     * reads it to decide where uploaded URLs go.
     */
    var type9 = 0
    /**
     * Per-date slot groups rebuilt by getList_2 and sent as courseTimeJson.
     */
    var lis = arrayListOf<TimeBean44Item>()
    /**
     * The header and footer views are assigned in getview and getview2, so these stay null until
     * initData inflates them.
     */
    var hour: EditText? = null
    var fl: TextView? = null
    var courseName1: TextView? = null
    var xian: TextView? = null
    var shi: TextView? = null
    var sheng: TextView? = null
    var adress356: TextView? = null
    var kkdjhh: TextView? = null
    var price8: TextView? = null
    var add1: ImageView? = null
    var iamge78: RecyclerView? = null
    lateinit var adapter: TimeAadpter
    /**
     * Runs at construction, which forces the lazy presenter and attaches this view before any
     * lifecycle callback.
     */
    init {
        mPresenter.attachView(this)
    }


    @SuppressLint("InflateParams")
    override fun initView() {
        // Shown in onActivityResult while images upload, and dismissed in both upload callbacks.
        dialogsc = ProgressDialog(this)
        dialogsc?.requestWindowFeature(Window.FEATURE_NO_TITLE)//不显示标题
        dialogsc?.setCanceledOnTouchOutside(false)//设置提示框之外不能被点击
        dialogsc?.setProgressStyle(ProgressDialog.STYLE_SPINNER)//设置提示框样式
        dialogsc?.setMessage("上传中...")
        iv_left.onClick {  finish() }
        tv_title.text = "发布课程"

    }

    override fun initData() {
        getAdr()
        getsort()

        // Seeds one blank row so the list always offers a date and time picker.
        val bean = TimeBean9("","","" ,0,0,"","-1")
        list.add(bean)

        //实例化并设置适配器
        rv.layoutManager = LinearLayoutManager(this)
        adapter = TimeAadpter(list)
        // Inflating the header here assigns hour; start relies on it, because its ?. call adds no
        // watcher while hour is still null.
        adapter.addHeaderView(getview())
        adapter.addFooterView(getview2())
        rv.adapter = adapter
        // Every row action needs a duration first, and hour4 is recomputed here so new slots
        // always use the current value.
        adapter.setOnItemChildClickListener { adapter1, view, i ->
            hideKeyboard(this)
            if (hour?.text.toString().isNullOrBlank()){
                toast("请输入授课时长")
            }else{
                hour4 = (hour?.text.toString().toLong()*3600*1000)
                when (view.id) {
                    R.id.del -> {
                        // Deletion is offered only when more than one row exists, so the list
                        // keeps at least one row.
                        if (list.size>1){
                            DialogUtils.newInstance().Show(this,"确定要删除嘛吗?","温馨提示",object :DialogCallBack{
                                override fun onConfirm() {
                                    list.removeAt(i)
                                    adapter1.notifyDataSetChanged()
                                }
                            })
                        }
                    }
                    // Appends a blank row for another date or slot.
                    R.id.del2 -> {
                        val bean = TimeBean9("","","" ,0,0,"","-1")
                        list.add(bean)
                        adapter1.notifyDataSetChanged()
                    }
                    // Picking a date clears the row's slot, since old start and end times belonged
                    // to the previous date; jg records the duration in use.
                    R.id.xzrq -> {
                        TimeCheckUtils.newInstance().getTime(this,object :TimeCallBack2{
                            override fun onSuccess(s: String,l: Long) {
                                list[i].begin_date = s
                                list[i].time_quantum = ""
                                list[i].jg = hour4
                                list[i].start_time = ""
                                list[i].end_time = ""
                                adapter1.notifyDataSetChanged()
                            }
                        })
                    }
                    R.id.xzsj -> {
                        // A time needs a date first, because the start is parsed from "date time"
                        // with the pattern yyyy-MM-dd HH:mm.
                        if (list[i].begin_date.isNullOrBlank()){
                            toast("请选择日期")
                        }else{
                            TimeCheckUtils.newInstance().getTime2(this,object :TimeCallBack2{
                                override fun onSuccess(s: String,l: Long) {
                                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                                    // Example: picking 09:00 with a two-hour duration gives
                                    // time_quantum "09:00~11:00", and end_time is the same date at
                                    // 11:00.
                                    val parse2 = simpleDateFormat.parse("${list[i].begin_date} $s")
                                    // With a single row nothing can clash, so getTj is skipped.
                                    if (adapter1.data.size!=1){//如果有另一天选择的，判断重复问题
                                        val tj = getTj(parse2.time, hour4, list[i])
                                        if (tj){
                                            list[i].time9 = parse2.time
                                            list[i].start_time = "${list[i].begin_date} $s"
                                            list[i].end_time = getTime2(Date(parse2.time + hour4))
                                            list[i].time_quantum = "$s~" + getTime3(Date(parse2.time + hour4))
                                        }else{
                                            toast("时间段不能选择")
                                            // The row keeps its previous slot.
                                        }

                                    }else{//如果只有一天选择的，直接选择
                                        list[i].time9 = parse2.time
                                        list[i].start_time = "${list[i].begin_date} $s"
                                        list[i].end_time = getTime2(Date(parse2.time + hour4))
                                        list[i].time_quantum = "$s~" + getTime3(Date(parse2.time + hour4))
                                    }
                                    adapter1.notifyDataSetChanged()
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests the category list with the logged-in user's token; the reply arrives in setData2.
     */
    private fun getsort() {
        val params = HttpParams()
        params.put("token",LoginUtils.getUser()?.token)
        mPresenter.getData2("/course/selectCourseCategoryList", params)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun start() {
        // Changing the duration invalidates every row's end time, so the list resets to one blank
        // row.
        hour?.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                list.clear()
                val bean = TimeBean9("","","" ,0,0,"","-1")
                list.add(bean)
                adapter.setList(list)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
        val gson = Gson()
        // getList_2 runs first so lis is filled before JSON is built; then each field is checked
        // in order, and the first empty one is reported.
        login.onClick {
            if (!getList_2()){
                toast("请选择开始时间")
            }else{
                val coursename = courseName1?.text.toString()
                val hour = hour?.text.toString()
                val adress = adress356?.text.toString()
                val kkdjhh = kkdjhh?.text.toString()
                val price8 = price8?.text.toString()

                if (coursename.isNullOrBlank()){
                    toast("请输入课程标题")
                }else if(categoryId.isNullOrBlank()){
                    toast("请选择分类")
                }else if(hour.isNullOrBlank()){
                    toast("请输入授课时长")
                }else if(adress.isNullOrBlank()){
                    toast("请输入详细地址")
                }else if(kkdjhh.isNullOrBlank()){
                    toast("请输入课程介绍")
                }else if(price8.isNullOrBlank()){
                    toast("请输入课程单价")
                }else if (coursePic.isNullOrBlank()){
                    toast("请上传主图")
                }else{
                    // courseImg starts with a comma and each path adds one after it; for paths a
                    // and b this gives ",a,b,", which the substring below cuts to "a,b".
                    courseImg = ","
                    if (list22.size>0) {
                        for (i in list22) {
                            courseImg += i.photoPath + ","
                        }
                        // Serializes the grouped slots; the JSON shape follows the fields of
                        // TimeBean44Item and Quantum.
                        val json = gson.toJson(lis)
                        val params = HttpParams()
                        params.put("token",LoginUtils.getUser()?.token)
                        params.put("courseName",coursename)
                        params.put("categoryId",categoryId)
                        params.put("courseHour",hour)
                        params.put("courseTimeJson",json)
                        params.put("provinceId",id1)
                        params.put("provinceName",adress1)
                        params.put("cityId",id2)
                        params.put("cityName",adress2)
                        params.put("districtId",id3)
                        params.put("districtName",adress3)
                        params.put("address",adress)
                        params.put("coursePic",coursePic)
                        params.put("courseImg",courseImg.substring(1,courseImg.length-1))
                        params.put("courseIntro",kkdjhh)
                        params.put("coursePrice",price8)
                        mPresenter.getData3("/course/createCourse", params)
                    }else{
                        toast("请上传图片")
                    }
                }
            }
        }
    }

    /**
     * Records the level in type1 and then requests it; "-1" means no id parameter, which is the
     * case for the province list.
     */
    private fun getNet(adr: String, userId: String, i: Int) {
        this.type1 = i
        val params = HttpParams()
        if (userId!="-1"){
            params.put("id",userId)
        }
        mPresenter.getData(adr, params)
    }

    /**
     * Replaces listadr1, rebuilds the name list and opens a picker on the TextView for the current
     * level; the picker returns the chosen index as a string.
     */
    override fun setData(info: ArrayList<AdrBean>) {
        this.listadr1 = info
        listadr2.clear()
        when (type1) {
            0 -> {
                for (i in listadr1) {
                    listadr2.add(i.name)
                }
                TimeCheckUtils.newInstance().getChoose(this,listadr2,sheng,object : TimeCallBack {
                    override fun onSuccess(s: String) {
                        id1 = listadr1[s.toInt()].id
                        adress1 = listadr1[s.toInt()].name

                        // A new province clears the city and district text and ids, so stale lower
                        // levels can't be submitted with it.
                        adress2 = ""
                        adress3 = ""
                        shi?.text = ""
                        xian?.text = ""
                        id3 = ""
                        id2 = ""
                    }
                })
            }
                1 -> {
                for (i in listadr1) {
                    listadr2.add(i.name)
                }
                TimeCheckUtils.newInstance().getChoose(this,listadr2,shi,object : TimeCallBack {
                    override fun onSuccess(s: String) {
                        // A new city clears only the district.
                        id2 = listadr1[s.toInt()].id
                        adress2 = listadr1[s.toInt()].name
                        adress3 = ""
                        xian?.text = ""
                        id3 = ""
                    }
                })
            }
            2 -> {
                for (i in listadr1) {
                    listadr2.add(i.name)
                }
                TimeCheckUtils.newInstance().getChoose(this,listadr2,xian,object :TimeCallBack{
                    override fun onSuccess(s: String) {
                        id3 = listadr1[s.toInt()].id
                        adress3 = listadr1[s.toInt()].name
                    }
                })
            }
        }
    }

    /**
     * Fills names and beans in the same order, which the picker callback in getview depends on.
     */
    override fun setData2(info: ArrayList<SortBean>) {
        this.listsort1 = info
        listsort.clear()
        for (i in info){
            listsort.add(i.categoryName)
        }
    }

    /**
     * Shows the server message and closes the screen once the create request returns through the
     * presenter.
     */
    override fun setData3(info: String) {
        toast(info)
        finish()
    }

    /**
     * Returns true when the start time parse keeps at least hour4 away from every other row's
     * start. Rows without a start_time are skipped, so blank or re-dated rows never block a
     * choice.
     */
    fun getTj(parse: Long, hour4: Long, row: TimeBean9): Boolean {
        for (i in list){
            if (i !== row && !i.start_time.isNullOrBlank()){
                // Reject the new start if it falls strictly within hour4 of any row that already
                // has a start, on either side. Example: with an existing 09:00 and a 2-hour
                // duration, 10:30 or 07:30 is refused, but 11:00 or 07:00 is allowed. time9 is an
                // absolute epoch time, so rows on different dates never clash unless they really
                // overlap. The row being edited is left out, so moving a slot never clashes with
                // itself.
                if ((i.time9+hour4) > parse && (i.time9-hour4) < parse){
                    return false
                }
            }
        }

        return true
    }

    /**
     * getTime2 formats the full date and time for end_time, and getTime3 below formats only the
     * clock for the slot label; both build a new formatter on each call in the default time zone.
     */
    fun getTime2(date:Date):String{
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return dateFormat.format(date)
    }

    fun getTime3(date:Date):String{
        val dateFormat = SimpleDateFormat("HH:mm")
        return dateFormat.format(date)
    }

    override fun layoutId(): Int {
        return R.layout.activity_release2
    }

    /**
     * Inflates the header and stores hour, fl and courseName1; the category picker shows listsort,
     * which stays empty until setData2 arrives.
     */
    private fun getview(): View {
        val view = View.inflate(this, R.layout.node, null)
         hour = view.findViewById(R.id.hour)
         fl = view.findViewById(R.id.fl)
        courseName1 = view.findViewById(R.id.courseName)

        fl?.onClick {
            hideKeyboard(this@Release2Activity)
            TimeCheckUtils.newInstance().getChoose(this@Release2Activity,listsort,fl,object : TimeCallBack {
                override fun onSuccess(s: String) {
                    categoryId = listsort1[s.toInt()].id
                }
            })
        }
        return view
    }

    /**
     * Inflates the footer and wires up the chained region pickers: city needs id1 and district
     * needs id2. It also sets up the gallery grid through xzImage.
     */
    private fun getview2(): View {
        val view = View.inflate(this, R.layout.fooot, null)
         xian = view.findViewById(R.id.xian)
         shi = view.findViewById(R.id.shi)
        sheng = view.findViewById(R.id.sheng)
        adress356 = view.findViewById(R.id.adress)
        kkdjhh = view.findViewById(R.id.kkdjhh)
        price8 = view.findViewById(R.id.price8)
        add1 = view.findViewById(R.id.add)
        iamge78 = view.findViewById(R.id.iamge78)
        xzImage()
        add1?.onClick {
            hideKeyboard(this@Release2Activity)
            type9 = 0
            getImage()
        }
        sheng?.onClick {
            hideKeyboard(this@Release2Activity)
            getNet("/provinces/getProvince", "-1", 0)
        }
        shi?.onClick {
            hideKeyboard(this@Release2Activity)
            if (id1.isNullOrBlank()){
                toast("请选择省")
            }else{
                getNet("/provinces/getCity", id1, 1)
            }
        }
        xian?.onClick {
            hideKeyboard(this@Release2Activity)
            if (id2.isNullOrBlank()){
                toast("请选择市")
            }else{
                getNet("/provinces/getCountry", id2, 2)
            }
        }
        return view
    }
    /**
     * Requested before opening the picker, for the cover and the gallery alike.
     */
    internal var permission = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    // 按日期分组，把已选的时间段整理进 lis
    @RequiresApi(Build.VERSION_CODES.N)
    private fun getList_2(): Boolean {
        lis.clear()
        // Rows are grouped by date, and rows with no date are dropped. A date whose rows have no
        // time slot adds no entry, so with no start time chosen this returns false.
        val map = list.groupBy { it.begin_date }
        // Map.forEach with a key and value lambda is the Java 8 default method, so the code needs
        // API 24, hence RequiresApi N here and on start.
        map.forEach { key, value ->
            if (!key.isBlank()){
                val lis2 = arrayListOf<Quantum>()
                for (i in value){
                    if (!i.time_quantum.isNullOrBlank()){
                        // The Quantum constructor takes end, start and label in that order.
                        lis2.add(Quantum(i.end_time!!, i.start_time!!, i.time_quantum!!))
                    }
                }
                if (lis2.isNotEmpty()) lis.add(TimeBean44Item(key,lis2))
            }
        }

        return lis.size>0
    }

    /**
     * Opens the picker for a single cover image after permissions are granted; type9 was already
     * set to 0 by the caller.
     */
    private fun getImage() {
        RxPermissions(this)
            .request(*permission)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(b: Boolean) {
                    if (b) {
                        hideKeyboard(this@Release2Activity)
                        XImage.getImage(1, this@Release2Activity)
                    } else {
                        toast("请开启权限")
                    }
                }
            })
    }

    /**
     * Keeps only compressed results, so arr can hold fewer paths than were picked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            val list = PictureSelector.obtainMultipleResult(data)
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    dialogsc?.show()
                    //选择后返回结果
                    val arr = arrayListOf<String>()
                    for (i in list.indices){
                        if (list[i].isCompressed){
                            arr.add(list[i].compressPath)
                        }
                    }
                    updateImage(arr)
                }
            }
        }
    }

    private fun updateImage(coverarr: ArrayList<String>) {
        // The callback may run off the main thread, so UI changes are wrapped in runOnUiThread.
        OSSOperUtils2.newInstance(this).putObjectMethod2(coverarr, object : OssCallBack2 {
            override fun onSuccess(arr: MutableList<String>?) {
                dialogsc?.dismiss()
                runOnUiThread {
                   if (arr!!.size>0){
                       // When type9 is 0 the first URL becomes the cover and is shown on add1;
                       // otherwise each URL is appended to list22 with state 1 and the grid is
                       // rebuilt.
                       if (type9==0){
                           coursePic = arr[0]
                           XImage.loadImage(add1,arr[0],1)
                       }else{
                           for (i in arr) {
                               list22.add(CoursePhoto("", 1, i))
                           }
                           updata()
                       }
                   }
                }
            }

            override fun onFailure() {
                runOnUiThread { toast("上传失败") }
                dialogsc?.dismiss()
            }

        })
    }
    /**
     * list122 is what the grid shows: list22's uploaded photos, plus a trailing add tile with
     * state 0 while there are fewer than six.
     */
    var list122 = arrayListOf<CoursePhoto>()
    var list22 = arrayListOf<CoursePhoto>()
    var adapter122: ImageAdapter2? = null
    private fun xzImage() {
        if (iamge78 != null) {
            iamge78?.layoutManager = GridLayoutManager(this,3)
       }
        // The grid starts with only the add tile.
        list122.add(CoursePhoto("", 0, ""))
        adapter122 = ImageAdapter2(list122)
        // 实例化并设置适配器
        iamge78?.adapter = adapter122


        adapter122?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                // Only the add tile, state 0, reacts to taps.
                when((adapter.data[i] as CoursePhoto).state) {
                    0 -> {
                        getGalleryImages()


                    }
                }
            }
        })
        adapter122?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                // Removes from list22 at the grid position, which lines up because list122 lists
                // list22's items first and the add tile last.
                list22.removeAt(i)
                updata()
            }

        })
    }
    private fun getGalleryImages(){
        type9 = 1
        RxPermissions(this)
            .request(*permission)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(b: Boolean) {
                    if (b) {
                        hideKeyboard(this@Release2Activity)
                        // Limits the pick to the remaining capacity; with four photos uploaded the
                        // picker allows two.
                        XImage.getImage(6 - list22.size,this@Release2Activity)
                    } else {
                        toast("请开启权限")
                    }
                }
            })
    }
     /**
      * Rebuilds the grid from list22; with six photos no add tile is shown, so the gallery cannot
      * go past six through the add tile.
      */
     fun updata() {
        list122.clear()
        if (list22.size < 6) {
            list122.addAll(list22)
            list122.add(CoursePhoto("", 0, ""))
        }else{
            list122.addAll(list22)
        }
        adapter122?.setList(list122)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter, pairing with the attach in init.
        mPresenter.detachView()
    }

    private fun getAdr() {

    }
}
