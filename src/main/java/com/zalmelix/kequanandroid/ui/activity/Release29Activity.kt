/*
 * Runs the screen for editing a course the server sent back for rework, then resubmitting it. On
 * start it loads the course and fills the header, slot list and footer; the category and region
 * lists come from the presenter through the setData callbacks. The time slots live in list, shown
 * by a RecyclerView adapter with the header and footer views. The photos go from list22, through
 * list122 with a trailing add tile, to their grid. On submit, getList_2 groups the slots by date
 * into lis. The form is then checked field by field and posted; setData3 closes the screen with
 * the server's message.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.Manifest
import android.app.Activity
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
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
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
import com.zalmelix.kequanandroid.bean.KEBean
import com.zalmelix.kequanandroid.bean.Quantum
import com.zalmelix.kequanandroid.bean.SortBean
import com.zalmelix.kequanandroid.bean.Tiame888
import com.zalmelix.kequanandroid.bean.TimeBean44Item
import com.zalmelix.kequanandroid.bean.TimeBean9
import com.zalmelix.kequanandroid.mvp.contract.Release29Contract
import com.zalmelix.kequanandroid.mvp.presenter.Release29Presenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.TimeCallBack
import com.zalmelix.kequanandroid.util.TimeCheckUtils
import com.zalmelix.kequanandroid.util.XImage
import com.zalmelix.kequanandroid.util.eventBus.OSSOperUtils2
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.activity_release2.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

/**
 * Each presenter response arrives in a setData method: setData for regions, setData2 for
 * categories, setData3 for the submit result and setData4 for the stored course.
 */
class Release29Activity : BaseActivity(), Release29Contract.View {


    var hour4: Long = 0
    var kkdjhh: TextView? = null
    var price8: TextView? = null
    var adapter122: ImageAdapter2? = null
    var iamge78: RecyclerView? = null
    var add1: ImageView? = null
    var adress356: TextView? = null
    var xian: TextView? = null
    var shi: TextView? = null
    var sheng: TextView? = null
    lateinit var adapter: TimeAadpter
    var fl: TextView? = null

    var hour: EditText? = null

    var courseName1: TextView? = null

    /**
     * Region level of the last getNet call: 0 for province, 1 for city, 2 for district. setData
     * reads it to know which field a picked name goes into.
     */
    var type1 = 0

    /**
     * Spinner shown while chosen pictures upload. It cannot be cancelled by touching outside it.
     */
    var dialogsc: ProgressDialog? = null

    /**
     * The picker lists names from listadr2, in the same order as listadr1. The index it returns as
     * a string therefore maps straight back to the matching AdrBean for the id and name.
     */
    override fun setData(info: ArrayList<AdrBean>) {
        listadr1 = info
        listadr2.clear()
        // Picking a level clears every level below it, so a stale city or district id is never
        // sent with a new province. Picking a district clears nothing.
        when (type1) {
            0 -> {
                for (bean in listadr1) {
                    listadr2.add(bean.name)
                }
                // For example, if the user picks index "2", id1 and adress1 take the third
                // province's id and name. City and district are then blank until picked again.
                TimeCheckUtils.newInstance().getChoose(
                    this, listadr2, sheng
                , object : TimeCallBack {
                    override fun onSuccess(mess: String) {
                        id1 = listadr1[mess.toInt()].id
                        adress1 = listadr1[mess.toInt()].name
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
                for (bean in listadr1) {
                    listadr2.add(bean.name)
                }
                TimeCheckUtils.newInstance().getChoose(
                    this, listadr2, shi
            ,
                    object : TimeCallBack {
                        override fun onSuccess(mess: String) {
                            id2 = listadr1[mess.toInt()].id
                            adress2 = listadr1[mess.toInt()].name
                            adress3 = ""
                            xian?.text = ""
                            id3 = ""
                        }

                    })
            }
            2 -> {
                for (bean in listadr1) {
                    listadr2.add(bean.name)
                }
                TimeCheckUtils.newInstance().getChoose(
                    this, listadr2, xian
            ,
                    object : TimeCallBack {
                        override fun onSuccess(mess: String) {
                            id3 = listadr1[mess.toInt()].id
                            adress3 = listadr1[mess.toInt()].name
                        }

                    })

            }
        }
    }

    /**
     * listadr1 holds the last region list from the server, and listadr2 holds its names for the
     * picker. setData replaces both on each reply.
     */
    var listadr1 = ArrayList<AdrBean>()
    var listadr2 = ArrayList<String>()
    private val mPresenter: Release29Presenter by lazy { Release29Presenter(this) }

    /**
     * Runs during construction, so the lazy presenter is built and attached before any lifecycle
     * method can call it. onDestroy detaches it again.
     */
    init {
        mPresenter.attachView(this)
    }

    /**
     * Requested together before either picture picker opens. If any one is refused, the picker
     * stays closed and a toast asks for permission.
     */
    internal var permission = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )


    override fun initView() {


        dialogsc = ProgressDialog(this)
        dialogsc?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogsc?.setCanceledOnTouchOutside(false)
        dialogsc?.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialogsc?.setMessage("上传中...")
        iv_left.onClick { finish() }
        tv_title.text = "编辑课程"


    }

    /**
     * Slot rows shown by adapter. A row with an empty start_time is a placeholder, which getTj
     * ignores. A row with an empty begin_date is left out by getList_2.
     */
    var list = ArrayList<TimeBean9>()

    override fun initData() {
        // courseId is also sent by getFailedCourse and the submit in start, so it has to be set
        // here first.
        courseId = intent.getStringExtra("courseId")
        getAdr()
        getsort()
        rv.layoutManager = LinearLayoutManager(this)
        adapter = TimeAadpter(list)
        // The header and footer are inflated here, and inflating them sets hour, fl, the region
        // fields and the photo grid. The TextWatcher below must therefore be added after this
        // line, or hour is still null and ?. skips it.
        adapter.addHeaderView(getview())
        adapter.addFooterView(getview2())
        hour?.addTextChangedListener(object : TextWatcher {
            // Any change to the hour count throws away every slot and leaves one blank row with
            // course time id "-1". A slot's stored length comes from the hour count, so slots made
            // with the old count would no longer fit.
            override fun afterTextChanged(p0: Editable?) {
                list.clear()
                list.add(TimeBean9("", "", "", 0, 0, "","-1"))
                adapter.setList(list)
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }
        })

        rv.adapter = adapter
        adapter.setOnItemChildClickListener(InitDataItemChildClick(this))

    }

    private fun getsort() {
        val params = HttpParams().apply {
            put("token", LoginUtils.getUser()?.token)
        }
        mPresenter.getData2("/course/selectCourseCategoryList", params)
    }

    /**
     * listsort holds category names, in the same order as listsort1, the SortBean list from
     * setData2.
     */
    var listsort = ArrayList<String>()
    var listsort1 = ArrayList<SortBean>()
    /**
     * Names and ids of the chosen province, city and district (1, 2, 3). They are filled from
     * setData4 or the pickers and posted on submit.
     */
    var adress1 = ""
    var adress2 = ""
    var adress3 = ""
    var id1 = ""
    var id2 = ""
    var id3 = ""
    var categoryId = ""

    /**
     * Pass "-1" as id when the request needs no parent id, as for the province list. Any other
     * value is sent as the id parameter.
     */
    private fun getNet(url: String, id: String, i: Int) {
        type1 = i
        val params = HttpParams().apply {
            if (id != "-1") {
                put("id", id)
            }

        }
        mPresenter.getData(url, params)
    }

    /**
     * Both formatters make a new SimpleDateFormat on each call. For example, a date at 9:05 gives
     * "2024-01-03 09:05" here, and getTime3 gives "09:05".
     */
    fun getTime2(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm").format(date)
    }


    /**
     * Returns false if any chosen slot's time9 lies strictly within jg of l. Slots with a blank
     * start_time are ignored, and so is row, the one being edited, so moving a slot never clashes
     * with itself. With jg = 3,600,000 and a slot at 10:00, 10:30 conflicts, but 11:00
     * is allowed because the bounds are exclusive.
     */
    fun getTj(l: Long, jg: Long, row: TimeBean9): Boolean {

        for (time in list) {
            if (time === row || time.start_time.isNullOrBlank()) {

            } else {
                if (time.time9 + jg > l && time.time9 - jg < l) {
                    return false
                }
            }
        }
        return true
    }

    fun getTime3(date: Date): String {
        return SimpleDateFormat("HH:mm").format(date)
    }

    /**
     * Builds the list header holding the title, category and hour fields. The fields are kept so
     * that setData4 can fill them and start can read them.
     */
    private fun getview(): View {
        val view = View.inflate(this, R.layout.node, null)
        hour = view.findViewById(R.id.hour)
        fl = view.findViewById(R.id.fl)
        courseName1 = view.findViewById(R.id.courseName)
        fl?.onClick { GetviewAction(this).run() }

        return view
    }

    /**
     * The grid starts with only the add tile, a CoursePhoto with state 0. Clicks on a state 0 tile
     * open the gallery, and clicks on other tiles do nothing.
     */
    private fun xzImage() {
        iamge78?.layoutManager = GridLayoutManager(this, 3)
        // The add tile, for a course that has no photo yet.
        list122.add(CoursePhoto("", 0, ""))
        adapter122 = ImageAdapter2(list122)
        iamge78?.adapter = adapter122

        adapter122?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                val x = adapter.data[position] as CoursePhoto
                if (x.state == 0) {
                    getGalleryImages()
                }
            }

        })
        adapter122?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The position in list122 equals the position in list22, because updata copies
                // list22 first and puts the add tile last. Removing by that index takes out the
                // photo that was tapped.
                list22.removeAt(position)
                updata()
            }
        })
    }

    /**
     * Set to 1 before the multi-photo gallery opens and to 0 before the main-picture picker opens,
     * so the two pickers can be told apart.
     */
    var type9 = 0


    private fun getGalleryImages() {
        type9 = 1

        RxPermissions(this)
            .request(*permission)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean?) {
                    var bb = t ?: false
                    if (bb) {
                        hideKeyboard(this@Release29Activity)
                        // Asks for only the photos still allowed under the limit of 6. With 4
                        // photos the picker allows 2.
                        XImage.getImage(6 - list22.size, this@Release29Activity)

                    } else {
                        Toast.makeText(this@Release29Activity, "请开启权限", Toast.LENGTH_SHORT).show()
                    }
                }

            })
    }

    /**
     * Fills the form from the stored course. The ids and names of all three region levels are
     * copied as well, so the course can be resubmitted without picking a region again.
     */
    override fun setData4(info: KEBean) {

        categoryId = info.categoryId
        courseName1?.text = info.courseName
        fl?.text = info.categoryName
        // setText fires the hour TextWatcher, which resets list to one blank row. The slots are
        // rebuilt below after that, so the loaded ones are kept.
        hour?.setText(info.courseHour)
        sheng?.text = info.provinceName
        price8?.text = info.coursePrice
        id1 = info.provinceId
        adress1 = info.provinceName

        shi?.text = info.cityName
        kkdjhh?.text = info.courseIntro
        adress356?.text = info.address
        id2 = info.cityId
        adress2 = info.cityName

        xian?.text = info.districtName
        id3 = info.districtId
        adress3 = info.districtName


        if (info.courseTimeResultMapList.size > 0) {
            list4 = info.courseTimeResultMapList

            list.clear()
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
            for (tiame in list4) {
                for (x in tiame.quantum) {
                    // Each quantum becomes one row. time9 is its start parsed as "yyyy-MM-dd
                    // HH:mm", and the length is the hours in milliseconds. For example, courseHour
                    // "2" gives 2 * 3600 * 1000 = 7,200,000. courseHour must be a whole number for
                    // toLong.
                    list.add(TimeBean9(x.endTime, x.startTime, x.timeQuantum, format.parse(x.startTime).time, info.courseHour.toLong() * 3600 * 1000, tiame.beginDate,x.courseTimeId))
                }
            }
            adapter.setList(list)
        }
        coursePic = info.coursePic
        XImage.loadImage(add1, coursePic, 1)

        if (info.coursePhotoList.size > 0) {
            for (x98 in info.coursePhotoList) {
                // state 1 marks a real photo, so clicking it does not open the gallery, which only
                // opens for the state 0 add tile. The photos are appended to list22, so any photos
                // already there stay.
                x98.state = 1
                list22.add(x98)
            }
            updata()
        }
    }

    var list4 = ArrayList<Tiame888>()

    /**
     * Builds the list footer with the region, address, intro, price, main picture and photo grid
     * views. xzImage runs after iamge78 is found, because it sets up that view.
     */
    private fun getview2(): View {
        val view = View.inflate(this, R.layout.fooot, null)
        xian = view.findViewById(R.id.xian)
        shi = view.findViewById(R.id.shi)
        sheng = view.findViewById(R.id.sheng)
        adress356 = view.findViewById(R.id.adress356)
        kkdjhh = view.findViewById(R.id.kkdjhh)
        price8 = view.findViewById(R.id.price8)
        add1 = view.findViewById(R.id.add1)
        iamge78 = view.findViewById(R.id.iamge78)
        xzImage()
        add1?.onClick {
            hideKeyboard(this@Release29Activity)
            type9 = 0
            getImage()
        }
        sheng?.onClick {
            hideKeyboard(this@Release29Activity)
            getNet("/provinces/getProvince", "-1", 0)
        }
        // A city request needs the province id in id1, and a district request needs the city id in
        // id2. When the parent level is blank a toast asks for it, and nothing is sent.
        shi?.onClick {
            hideKeyboard(this@Release29Activity)
            if (id1.isBlank()) {
                Toast.makeText(this@Release29Activity, "请选择省", Toast.LENGTH_SHORT).show()
            } else {
                getNet("/provinces/getCity", id1, 1)
            }

        }
        xian?.onClick {
            hideKeyboard(this@Release29Activity)
            if (id2.isBlank()) {
                Toast.makeText(this@Release29Activity, "请选择市", Toast.LENGTH_SHORT).show()
            } else {
                getNet("/provinces/getCountry", id2, 2)
            }

        }

        return view
    }


    @RequiresApi(Build.VERSION_CODES.N)
    override fun start() {
        getFailedCourse()
        val gson = Gson()
        login.onClick {
            var courseName = courseName1?.text.toString()
            var hour1 = hour?.text.toString()
            var address = adress356?.text.toString()
            var courseIntro = kkdjhh?.text.toString()
            var coursePrice = price8?.text.toString()

            // The slots are checked before any other field, so the time prompt shows even if
            // everything else is blank. Building lis here also fills the courseTimeJson sent
            // below.
            if (getList_2()) {
                if (courseName.isBlank()) {
                    Toast.makeText(this@Release29Activity, "请输入课程标题", Toast.LENGTH_SHORT).show()
                } else if (categoryId.isBlank()) {
                    Toast.makeText(this@Release29Activity, "请选择分类", Toast.LENGTH_SHORT).show()
                } else if (hour1.isBlank()) {
                    Toast.makeText(this@Release29Activity, "请输入授课时长", Toast.LENGTH_SHORT).show()
                } else if (address.isBlank()) {
                    Toast.makeText(this@Release29Activity, "请输入详细地址", Toast.LENGTH_SHORT).show()
                } else if (courseIntro.isBlank()) {
                    Toast.makeText(this@Release29Activity, "请输入课程介绍", Toast.LENGTH_SHORT).show()
                } else if (coursePrice.isBlank()) {
                    Toast.makeText(this@Release29Activity, "请输入课程单价", Toast.LENGTH_SHORT).show()
                } else if (coursePic.isBlank()) {
                    Toast.makeText(this@Release29Activity, "请上传主图", Toast.LENGTH_SHORT).show()
                } else {
                    // The photo paths are joined with a comma before, between and after them. For
                    // example, paths a and b give ",a,b,". At least one photo is required.
                    courseImg = ","
                    if (list22.size > 0) {

                        for (photo in list22) {
                            courseImg += "${photo.photoPath},"
                        }

                    } else {
                        Toast.makeText(this@Release29Activity, "请上传图片", Toast.LENGTH_SHORT).show()
                        return@onClick
                    }
                    val courseTimeJson = gson.toJson(lis)
                    val params = HttpParams().apply {
                        put("token", LoginUtils.getUser()?.token)
                        put("courseName", courseName)
                        put("categoryId", categoryId)
                        put("courseHour", hour1)
                        put("courseTimeJson", courseTimeJson)
                        put("provinceId", id1)
                        put("provinceName", adress1)
                        put("cityId", id2)
                        put("cityName", adress2)
                        put("districtId", id3)
                        put("districtName", adress3)
                        put("address", address)
                        put("coursePic", coursePic)
                        put("courseImg", courseImg)
                        put("courseIntro", courseIntro)
                        put("coursePrice", coursePrice)
                        put("courseId", courseId)
                    }
                    mPresenter.getData3("/createCourse/publisherSubmitEditCourse", params)
                }
            } else {
                Toast.makeText(this@Release29Activity, "请选择开始时间", Toast.LENGTH_SHORT).show()

            }


        }
    }

    private fun getFailedCourse() {
        val params = HttpParams().apply {
            put("token", LoginUtils.getUser()?.token)
            put("courseId", courseId)
        }
        // The reply arrives in setData4.
        mPresenter.getData4("/createCourse/publisherEditFailedCourseEcho", params)
    }

    override fun layoutId(): Int {
        return R.layout.activity_release2
    }

    /**
     * Called after a successful submit. It shows the server's text, then closes the screen.
     */
    override fun setData3(info: String) {

        Toast.makeText(this@Release29Activity, info, Toast.LENGTH_SHORT).show()
        this@Release29Activity.finish()
    }

    /**
     * Keeps the SortBean list and a matching list of names, in the same order, so an index into
     * the names picks the right category.
     */
    override fun setData2(info: ArrayList<SortBean>) {
        listsort1 = info
        listsort.clear()
        for (bean in info) {
            listsort.add(bean.categoryName)
        }
    }

    var coursePic = ""
    var courseImg = ""
    var lis = ArrayList<TimeBean44Item>()
    var courseId = ""
    @RequiresApi(Build.VERSION_CODES.N)
    private fun getList_2(): Boolean {

        // lis is rebuilt from list on every call, so edits made since the last submit are always
        // included.
        lis.clear()

        // Slots are grouped by begin_date, and slots with an empty date are skipped. Within a
        // date, slots with a blank time_quantum are dropped, and a date left with none is not added.
        // For example, dates A(2 slots) and ""(1) give one entry, A, with 2 quanta.
        val x = list.groupBy {
            it.begin_date
        }
        x.forEach {
            if (!it.key.isBlank()) {
                val x = ArrayList<Quantum>()
                for (y in it.value) {
                    if (y.time_quantum.isNullOrBlank()) {
                    } else {
                        x.add(Quantum(y.end_time, y.start_time, y.time_quantum))
                    }
                }

                if (x.isNotEmpty()) lis.add(
                    TimeBean44Item(
                        it.key,
                        x
                    )
                )
            }
        }
        // True only if at least one date has a timed slot. Submit is blocked otherwise.
        return lis.size > 0
    }

    /**
     * The main-picture picker allows one image. It sets no type9 value itself; the add1 click sets
     * type9 to 0 before calling it.
     */
    private fun getImage() {
        RxPermissions(this)
            .request(*permission)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean?) {
                    var bb = t ?: false
                    if (bb) {
                        hideKeyboard(this@Release29Activity)
                        XImage.getImage(1, this@Release29Activity)
                    } else {
                        Toast.makeText(this@Release29Activity, "请开启权限", Toast.LENGTH_SHORT).show()
                    }
                }

            })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both pickers return the same request code, so the results are handled the same way. Only
        // images with a compressed path are uploaded. Uncompressed picks are dropped, and an empty
        // list is still passed on.
        if (resultCode == Activity.RESULT_OK) {
            var selectList = PictureSelector.obtainMultipleResult(data)
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                dialogsc?.show()
                var imgList = ArrayList<String>()

                for (x in 0 until selectList.size) {
                    if (selectList[x].isCompressed) {
                        imgList.add(selectList[x].compressPath)
                    }
                }
                updateImage(imgList)

            }
        }

    }

    /**
     * 上传图片
     */
    private fun updateImage(imagePath: ArrayList<String>) {

        val manager = OSSOperUtils2.newInstance(this)
        // The upload runs with the spinner already showing. The callback gets this activity to
        // handle the uploaded paths.
        manager.putObjectMethod2(imagePath, UpdateImageCallback(this))

    }

    /**
     * list22 holds the real photos, at most 6 when added through the gallery. list122 is what the
     * grid shows.
     */
    var list22 = ArrayList<CoursePhoto>()
    var list122 = ArrayList<CoursePhoto>()
    /**
     * Rebuilds the grid from list22. While there are fewer than 6 photos, an add tile is put last.
     * For example, 3 photos give 4 tiles, and 6 photos give 6 tiles with no add tile.
     */
    fun updata() {
        list122.clear()
        if (list22.size < 6) {
            list122.addAll(list22)
            list122.add(CoursePhoto("", 0, ""))
        } else {
            list122.addAll(list22)
        }

        adapter122?.setList(list122)
    }

    /**
     * Detaching here stops presenter replies from reaching the activity after it is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    private fun getAdr() {

    }


}
