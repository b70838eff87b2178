/*
 * Runs a form screen that collects an activity's title, category, seat style, start date and time,
 * address, group name and an uploaded image, then submits them through ReleasePresenter. Address
 * selection is chained: each sheng, shi or xian tap calls getNet, which records the level in
 * type1, and the presenter's reply arrives in setData, which opens the matching picker. Categories
 * are loaded once from initData through getsort and setData2. The image goes from the permission
 * request to the picker, then onActivityResult, then an upload whose first returned URL is stored
 * in coursePic. The login button validates every field in turn, posts them, and setData3 reports
 * the result and closes the screen.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.view.Window
import android.widget.Toast

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.permissions.RxPermissions
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.AdrBean
import com.zalmelix.kequanandroid.bean.SortBean
import com.zalmelix.kequanandroid.bean.TimeBean9
import com.zalmelix.kequanandroid.mvp.contract.ReleaseContract
import com.zalmelix.kequanandroid.mvp.presenter.ReleasePresenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.TimeCallBack
import com.zalmelix.kequanandroid.util.TimeCallBack2
import com.zalmelix.kequanandroid.util.TimeCheckUtils
import com.zalmelix.kequanandroid.util.XImage
import com.zalmelix.kequanandroid.util.eventBus.OSSOperUtils2
import com.zalmelix.kequanandroid.util.eventBus.OssCallBack2

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_release.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class ReleaseActivity : BaseActivity(), ReleaseContract.View {
    /**
     * Spinner dialog created in initView, shown when picked images come back in onActivityResult,
     * and dismissed by either upload callback.
     */
    private var dialogsc: ProgressDialog? = null

    /**
     * Address level of the pending request: 0 province, 1 city, 2 district; getNet sets it before
     * calling the presenter so setData can pick the right picker and fields.
     */
    var type1=0;
    var type9=0;
    /**
     * listadr1 holds the last address reply and listadr2 its names in the same order, so a picker
     * position indexes straight back into listadr1.
     */
    var listadr1 = ArrayList<AdrBean>()
    var listadr2 = ArrayList<String>()
    /**
     * listsort holds the category names shown in the fl picker, parallel to listsort1 so the
     * picked position maps back to a SortBean.
     */
    var listsort = ArrayList<String>()
    var listsort1 = ArrayList<SortBean>()
    private val mPresenter by lazy { ReleasePresenter(this) }


    /**
     * Rebuilds the name list from the reply and opens the picker for the level in type1; the
     * picker returns the chosen position as a string, which is parsed with toInt and used as an
     * index.
     */
    override fun setData(info: ArrayList<AdrBean>) {
        listadr1 = info
        listadr2.clear()
        when (type1) {
            //省
            0 -> {
                for (bean in listadr1) {
                    listadr2.add(bean.name)
                }
                TimeCheckUtils.newInstance().getChoose(this, listadr2, sheng, object : TimeCallBack {
                    override fun onSuccess(s: String) {
                        // Example: a returned "2" selects listadr1[2], and its id and name become
                        // the province.
                        id1 = listadr1[s.toInt()].id
                        adress1 = listadr1[s.toInt()].name
                        // A new province invalidates any chosen city and district, so their names,
                        // ids and texts are cleared and cannot be submitted stale.
                        adress2 = ""
                        adress3 = ""
                        shi?.text = ""
                        xian?.text = ""
                        id3=""
                        id2=""
                    }

                })
            }
            //市
            1 -> {
                for (bean in listadr1) {
                    listadr2.add(bean.name)

                }
                TimeCheckUtils.newInstance().getChoose(this, listadr2, shi, object : TimeCallBack {
                    override fun onSuccess(s: String) {
                        // A new city clears only the district; the province stays.
                        id2 = listadr1[s.toInt()].id
                        adress2 = listadr1[s.toInt()].name
                        adress3 = ""
                        xian?.text = ""
                        id3=""
                    }

                })
            }
            2 -> {
                for (bean in listadr1) {
                    listadr2.add(bean.name)

                }
                TimeCheckUtils.newInstance().getChoose(this, listadr2, xian, object : TimeCallBack {
                    override fun onSuccess(s: String) {
                        id3 = listadr1[s.toInt()].id
                        adress3 = listadr1[s.toInt()].name
                    }

                })
            }
        }
    }

    /**
     * Replaces the category list and rebuilds the names in the same order; until this reply
     * arrives, the fl picker has an empty list.
     */
    override fun setData2(info: ArrayList<SortBean>) {
        listsort1 = info
        listsort.clear()
        for (bean in listsort1) {
            listsort.add(bean.categoryName)
        }
    }

    /**
     * Called with the server's message after createActivity; it shows the message and closes the
     * screen.
     */
    override fun setData3(info: String) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun initView() {
        dialogsc = ProgressDialog(this)
        dialogsc?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogsc?.setCanceledOnTouchOutside(false)
        dialogsc?.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER)
        dialogsc?.setMessage("上传中...")
        iv_left.onClick {
            finish()
        }
        tv_title.text = "发布活动"

    }

    /**
     * The shi and xian handlers refuse to load until id1 or id2 is set, which forces province,
     * then city, then district.
     */
    override fun initData() {
        add1?.onClick {
            hideKeyboard(this@ReleaseActivity)
            type9=0
            getImage()
        }
        sheng?.onClick {
            hideKeyboard(this@ReleaseActivity)
            // "-1" tells getNet to send no id, so provinces are fetched unfiltered.
            getNet("/provinces/getProvince", "-1", 0)
        }
        shi?.onClick {
            hideKeyboard(this@ReleaseActivity)
            if (id1.isBlank()) {
                Toast.makeText(this@ReleaseActivity, "请选择省", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            getNet("/provinces/getCity", id1, 1)
        }
        xian?.onClick {
            hideKeyboard(this@ReleaseActivity)
            if (id2.isBlank()) {
                Toast.makeText(this@ReleaseActivity, "请选择市", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            getNet("/provinces/getCountry", id2, 2)
        }
        getsort()
    }

    private fun getsort() {
        val params = HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        mPresenter.getData2("activity/activityCategoryList", params)
    }


    /**
     * Stores the level i before sending, so a second tap before the reply changes which picker
     * setData opens.
     */
    private fun getNet(adr: String, s: String, i: Int) {

        type1 = i
        val params = HttpParams()
        if (s != "-1") {
            params.put("id", s)
        }
        mPresenter.getData(adr, params)
    }


    @SuppressLint("SimpleDateFormat")
    private fun getTime2(date: Date): String {
        // Formats with the default locale and time zone as year-month-day hour:minute.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return format.format(date)
    }

    @SuppressLint("SimpleDateFormat")
    private fun getTime3(date: Date): String {
        val format = SimpleDateFormat("HH:mm")
        return format.format(date)
    }

    /**
     * Shared form state: the pickers write these fields and the login handler reads them when
     * building the request.
     */
    var list = ArrayList<TimeBean9>()
    var adress1 = ""
    var adress2 = ""
    var adress3 = ""
    var id1 = ""
    var id2 = ""
    var id3 = ""
    var categoryId = ""
    var coursePic = ""
    /**
     * startTime22 holds the picked date text and startTime3 the time text; startTime1 is "date
     * time" and is filled only once both exist.
     */
    var startTime1 = ""
    var startTime22 = ""
    var startTime3 = ""
    var seatNum1 = ""
    /**
     * Seat-style choices; the submit handler maps the first text to seatType 1 and any other text
     * to 2.
     */
    var list6 = arrayListOf("对抗式活动选座样式", "交友式活动选座样式")
    override fun start() {
        yanshi.onClick {
            hideKeyboard(this@ReleaseActivity)

            val utils = TimeCheckUtils.newInstance()
            // The callback ignores the position; the submit handler reads the chosen style back
            // from yanshi's text.
            utils.getChoose(this@ReleaseActivity, list6, yanshi, object : TimeCallBack {
                override fun onSuccess(s: String) {

                }

            })
        }
        fl?.onClick {
            hideKeyboard(this@ReleaseActivity)
            val utils = TimeCheckUtils.newInstance()
            utils.getChoose(this@ReleaseActivity, listsort, fl, object : TimeCallBack {
                override fun onSuccess(string: String) {
                    // The category also supplies maxNum, kept in seatNum1 as the upper limit for
                    // the participant count.
                    categoryId = listsort1[string.toInt()].id
                    seatNum1 = listsort1[string.toInt()].maxNum
                }

            })
        }
        staer.onClick {
            hideKeyboard(this@ReleaseActivity)
            TimeCheckUtils.newInstance().getTime(this@ReleaseActivity, object : TimeCallBack2 {
                override fun onSuccess(type: String, number: Long) {
                    staer.text = type
                    startTime22 = type
                    // If a time was already chosen, the new date is recombined with it so
                    // startTime1 stays consistent.
                    if (startTime3.isNotBlank()) startTime1 = startTime22 + " " + startTime3
                }

            })
        }
        start2.onClick {
            // A time cannot be chosen before a date, because startTime1 is built as date plus
            // time.
            if (startTime22.isBlank()) {
                Toast.makeText(this@ReleaseActivity, "请选择时间", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            hideKeyboard(this@ReleaseActivity)
            TimeCheckUtils.newInstance().getTime2(this@ReleaseActivity, object : TimeCallBack2 {
                override fun onSuccess(type: String, number: Long) {
                    start2.text = type
                    startTime3 = type
                    startTime1 = startTime22 + " " + startTime3
                }

            })
        }
        // Checks run in a fixed order and stop at the first failure with a toast, so only one
        // missing field is reported per tap.
        login.onClick {
            if (startTime1.isBlank()) {
                Toast.makeText(this@ReleaseActivity, "请选择开始时间", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            val name1 = courseName1?.text.toString()
            val address = adress356?.text.toString()
            val peo = rens?.text.toString()
            val seatNum = yanshi?.text.toString()
            val codeName = codeName?.text.toString()
            if (peo.isBlank()) {
                Toast.makeText(this@ReleaseActivity, "请输入活动参与人数", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // the maximum is only known once a category has been chosen
            if (seatNum1.isNotBlank() && peo.toInt() > seatNum1.toInt()) {
                Toast.makeText(this@ReleaseActivity, "活动参与人数不能大于$seatNum1", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (name1.isBlank()) {
                Toast.makeText(this@ReleaseActivity, "请输入活动标题", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            if (categoryId.isBlank()) {
                Toast.makeText(this@ReleaseActivity, "请选择分类", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (seatNum.isBlank()) {
                Toast.makeText(this@ReleaseActivity, "请选择活动选座样式", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            if (address.isBlank()) {
                Toast.makeText(this@ReleaseActivity, "请输入详细地址", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            if (coursePic.isBlank()) {
                Toast.makeText(this@ReleaseActivity, "请二维码地址", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (codeName.isBlank()) {
                Toast.makeText(this@ReleaseActivity, "请输入活动群名称", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            val params = HttpParams()
            params.put("token", LoginUtils.getUser()?.token)
            params.put("activityName", name1)
            params.put("categoryId", categoryId)
            params.put("provinceId", id1)
            params.put("provinceName", adress1)
            params.put("startTime", startTime1)
            params.put("cityId", id2)
            params.put("cityName", adress2)
            params.put("districtId", id3)
            // The style text is compared with list6's first entry to choose the numeric seatType.
            if (seatNum == "对抗式活动选座样式") {
                params.put("seatType", 1)
            } else {
                params.put("seatType", 2)
            }

            // The typed participant count is sent as seatNum, while the style text read from
            // yanshi only decides seatType.
            params.put("seatNum", peo)
            params.put("districtName", adress3)
            params.put("address", address)
            params.put("codeName", codeName)
            params.put("activityCode", coursePic)

            params.put("Id", 0)


            mPresenter.getData3("activity/createActivity", params)

        }
    }

    /**
     * Requests camera and storage permissions before opening the picker; a denial shows a toast
     * and nothing is picked.
     */
    private fun getImage() {

        val permissions = RxPermissions(this)
        permissions.request(*permission)
            .subscribe { aBoolean ->
                if (aBoolean) {
                    hideKeyboard(this@ReleaseActivity)
                    XImage.getImage(1, this@ReleaseActivity)
                } else {
                    Toast.makeText(this@ReleaseActivity, "请开启权限", Toast.LENGTH_SHORT).show()
                }
            }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored; only RESULT_OK with CHOOSE_REQUEST starts an
        // upload.
        if (resultCode === RESULT_OK) {
            // 图片选择结果回调
            val selectList =
                PictureSelector.obtainMultipleResult(data)
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    dialogsc?.show()
                    val succ = ArrayList<String>()
                    // Only compressed items are collected, so an uncompressed selection yields an
                    // empty list that is still passed to updateImage.
                    for (media in selectList) {
                        if (media.isCompressed) {
                            succ.add(media.compressPath)
                        }
                    }
                    updateImage(succ)
                }

            }
        }

    }

    /**
     * Uploads the paths. On success, the first returned URL becomes coursePic and is shown in
     * add1; on failure coursePic keeps its previous value, so submit still blocks if no image was
     * uploaded.
     */
    private fun updateImage(pathlist: ArrayList<String>) {
        OSSOperUtils2.newInstance(this).putObjectMethod2(pathlist, object : OssCallBack2 {
            override fun onSuccess(arr: MutableList<String>?) {
                dialogsc?.dismiss()
                // The view and field updates are posted with runOnUiThread because they touch
                // views from the upload callback.
                runOnUiThread {
                    if (arr!!.size > 0) {
                        coursePic = arr[0]
                        XImage.loadImage(this@ReleaseActivity.add1, arr[0], 1)
                    }
                }

            }

            override fun onFailure() {
                runOnUiThread {
                    Toast.makeText(this@ReleaseActivity, "上传失败", Toast.LENGTH_SHORT).show()
                }

                dialogsc?.dismiss()
            }

        })
    }

    override fun layoutId() = R.layout.activity_release
    /**
     * Spread into RxPermissions.request, so all three must be granted for the boolean to be true.
     */
    internal var permission = arrayOf(
        Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Runs at construction, so accessing mPresenter here creates the lazy presenter and attaches
     * the view before any lifecycle method; onDestroy detaches it.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
