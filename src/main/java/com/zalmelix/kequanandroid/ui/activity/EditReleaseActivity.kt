/*
 * Edits an existing activity record: it loads the record named by the "ids" intent extra, fills
 * the form, and lets the user change the region, category, seat style, start date and time, and
 * picture before resubmitting. Presenter replies come back through four callbacks: setData for
 * regions, setData2 for categories, setData3 for the submit result and setData4 for the record
 * details. Regions are picked in a chain (province, then city, then district), and type1 records
 * which level the pending request is for. A picture goes through a permission check, the picker,
 * onActivityResult and an upload, and the uploaded address ends up in coursePic. Id must be read
 * in initData before start() requests the details.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.view.Window
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.permissions.RxPermissions
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.AdrBean
import com.zalmelix.kequanandroid.bean.HDBean9
import com.zalmelix.kequanandroid.bean.SortBean
import com.zalmelix.kequanandroid.bean.TimeBean9
import com.zalmelix.kequanandroid.mvp.contract.EditReleaseContract
import com.zalmelix.kequanandroid.mvp.presenter.EditReleasePresenter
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
import org.jetbrains.anko.toast

class EditReleaseActivity : BaseActivity(),EditReleaseContract.View {

    /**
     * Created lazily; the init block attaches this view to it and onDestroy detaches it.
     */
    private val mPresenter by lazy { EditReleasePresenter(this) }
    private var dialogsc: ProgressDialog?=null
    /**
     * Region level of the latest getNet call (0 province, 1 city, 2 district); setData reads it to
     * decide which view and which id/name pair to fill.
     */
    var type1= 0
    var type9= 0
    /**
     * Beans from the latest region response; listadr2 holds their names in the same order, so an
     * index returned by the picker maps straight back to a bean.
     */
    var listadr1 = ArrayList<AdrBean>()
    var listadr2=ArrayList<String>()
    var listsort=ArrayList<String>()
    /**
     * Parallel to listsort: the picker shows listsort, and the chosen index is looked up here to
     * get the category id.
     */
    var listsort1 = ArrayList<SortBean>()
    var list= ArrayList<TimeBean9>()
    /**
     * Province, city and district names, sent on submit together with id1, id2 and id3.
     */
    var adress1=""
    var adress2=""
    var adress3=""
    /**
     * Id of the record being edited, sent with both the detail request and the submit request.
     */
    var Id=""
    var id1=""
    var id2=""
    var id3=""
    var categoryId=""
    /**
     * Picture address sent as activityCode; taken from the details at first and replaced by a
     * successful upload.
     */
    var coursePic=""
    /**
     * Full start time as "date time"; startTime22 holds the date part and startTime3 the time
     * part. With date D and time T it becomes "D T".
     */
    var startTime1=""
    var startTime22=""
    var startTime3=""
    var seatNum1=""
    /**
     * Seat-style choices; the first maps to seatType 1 and any other text to 2, both here and in
     * setData4.
     */
    var list6= arrayListOf("对抗式","交友式")
    internal var permission= arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Rebuilds listadr2 from the new response and opens the picker for the level in type1. The
     * picker returns the chosen index as a string, so "2" selects listadr1[2].
     */
    override fun setData(info: ArrayList<AdrBean>) {
        listadr1=info
        listadr2.clear()
        when(type1){
            0->{
                for(bean in listadr1){
                    listadr2.add(bean.name)
                }
                TimeCheckUtils.newInstance().getChoose(this,listadr2,sheng,object : TimeCallBack {
                    override fun onSuccess(s: String) {
                        // Choosing a province clears the city and district names, ids and labels,
                        // so an old lower level is never submitted under a new province.
                        id1=listadr1.get(s.toInt()).id
                        adress1=listadr1.get(s.toInt()).name
                        adress2=""
                        adress3=""
                        shi?.text=""
                        xian?.text=""
                        id3=""
                        id2=""
                    }
                })
            }
            1->{
                for(bean in listadr1){
                    listadr2.add(bean.name)
                }
                TimeCheckUtils.newInstance().getChoose(this,listadr2,shi,object : TimeCallBack {
                    override fun onSuccess(s: String) {
                        // Choosing a city clears only the district, which depends on it.
                        id2=listadr1.get(s.toInt()).id
                        adress2=listadr1.get(s.toInt()).name
                        adress3=""
                        xian?.text=""
                        id3=""
                    }
                })
            }
            2->{
                for(bean in listadr1){
                    listadr2.add(bean.name)
                }
                TimeCheckUtils.newInstance().getChoose(this,listadr2,xian,object : TimeCallBack {
                    override fun onSuccess(s: String) {
                        id3=listadr1.get(s.toInt()).id
                        adress3=listadr1.get(s.toInt()).name
                    }
                })
            }
        }
    }

    /**
     * Runs during construction, before any lifecycle method, so the presenter already has its view
     * when the first request goes out.
     */
    init {
        mPresenter.attachView(this)
    }

    /**
     * Keeps the category beans and their names in matching order for the fl picker.
     */
    override fun setData2(info: ArrayList<SortBean>) {
        listsort1=info
        listsort.clear()
        for(bean in info){
            listsort.add(bean.categoryName)
        }
    }

    /**
     * Shows the server's message after the submit request and closes the screen.
     */
    override fun setData3(info: String) {
        toast(info)
        finish()
    }

    /**
     * Fills the form from the loaded record and also stores the ids, names, category and picture
     * in fields, so submitting without re-picking resends the same values.
     */
    override fun setData4(info: HDBean9) {
        courseName1.setText(info.activityName)
        fl.text=info.categoryName
        adress356.setText(info.address)
        rens.setText(info.seatNum)

        sheng.text=info.provinceName
        adress1=info.provinceName
        adress2=info.cityName
        adress3=info.districtName
        codeName.setText(info.codeName)

        shi.text=info.cityName
        coursePic = info.activityCode
        startTime1=info.startTime
        categoryId=info.categoryId
        // Any seatType other than "1" shows the second style.
        if(info.seatType=="1"){
            yanshi.text="对抗式"
        }else{
            yanshi.text="交友式"
        }

        XImage.loadImage(add1,info.activityCode,1)
        xian.text=info.districtName


        id1=info.provinceId
        id2=info.cityId
        id3=info.districtId
        // Splits the start time on a space: part 0 becomes the date (staer, startTime22) and part
        // 1 the time (start2, startTime3).
        val list=info.startTime.split(" ")
        staer.text=list[0]
        start2.text=list[1]
        startTime22=list[0]
        startTime3=list[1]
    }

    /**
     * Spinner dialog shown while a picture uploads; touches outside it do not close it.
     */
    override fun initView() {
        dialogsc= ProgressDialog(this)
        dialogsc?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogsc?.setCanceledOnTouchOutside(false)
        dialogsc?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        dialogsc?.setMessage("上传中...")

        iv_left.onClick {
            finish()
        }
        tv_title.text="编辑活动"
    }

    override fun initData() {

        Id=intent.getStringExtra("ids")

        add1?.onClick {
            hideKeyboard(this@EditReleaseActivity)
            type9=0
            getImage()
        }
        sheng?.onClick {
            hideKeyboard(this@EditReleaseActivity)
            // "-1" means no id parameter is added in getNet, which asks for the top-level province
            // list.
            getNet("/provinces/getProvince","-1",0)
        }
        shi?.onClick {
            hideKeyboard(this@EditReleaseActivity)
            // Cities can only load once a province id exists; the district picker below needs a
            // city id in the same way.
            if(id1.isBlank()){
                toast("请选择省")
            }else{
                getNet("/provinces/getCity",id1,1)
            }

        }
        xian?.onClick {
            hideKeyboard(this@EditReleaseActivity)
            if(id2.isBlank()){
                toast("请选择市")
            }else{
                getNet("/provinces/getCountry",id2,2)
            }
        }
        getsort()
    }

    /**
     * Asks for the category list with the user's token; the reply arrives in setData2.
     */
    private fun getsort() {
        val params = HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        mPresenter.getData2("activity/activityCategoryList",params)
    }

    /**
     * Sets type1 before sending so the response is routed to the right level.
     */
    private fun getNet(adr:String,id:String,type:Int) {
        type1=type
        val params = HttpParams()
        if(id!="-1"){
            params.put("id", id)
        }
        mPresenter.getData(adr,params)
    }




    /**
     * Formats with the device's default locale.
     */
    private fun getTime2(date:Date):String{
        val format= SimpleDateFormat("yyyy-MM-dd HH:mm")
        val time=format.format(date)
        return time
    }
    private fun getTime3(date:Date):String{
        val format= SimpleDateFormat("HH:mm")
        val time=format.format(date)
        return time
    }


    /**
     * Loads the record details first, then wires the pickers and the submit button.
     */
    @SuppressLint("CheckResult")
    override fun start() {
        getNetData()

        yanshi.onClick {
            hideKeyboard(this@EditReleaseActivity)
            val utils = TimeCheckUtils.newInstance()
            utils.getChoose(this@EditReleaseActivity,list6,yanshi,object : TimeCallBack {
                // Does nothing; submit reads the seat style back from yanshi's text.
                override fun onSuccess(s: String) {

                }
            })
        }
        fl?.onClick {
            hideKeyboard(this@EditReleaseActivity)
            TimeCheckUtils.newInstance().getChoose(this@EditReleaseActivity,listsort,fl,object : TimeCallBack {
                override fun onSuccess(s: String) {

                    // The index selects the bean in listsort1, which is in the same order as the
                    // displayed names.
                    categoryId=listsort1.get(s.toInt()).id
                    seatNum1=listsort1.get(s.toInt()).maxNum
                }
            })
        }
        staer.onClick {
            hideKeyboard(this@EditReleaseActivity)
            TimeCheckUtils.newInstance().getTime(this@EditReleaseActivity,object : TimeCallBack2 {
                override fun onSuccess(s: String, t: Long) {
                    staer.text=s
                    startTime22=s
                    // startTime1 is rebuilt only when a time already exists; otherwise the time
                    // picker builds it later.
                    if(startTime3.isNotBlank()) startTime1="$startTime22 $startTime3"
                }
            })
        }
        start2.onClick {
            // A time can only be picked after a date, so startTime1 always has both parts.
            if(startTime22.isBlank()){
                toast("请选择时间")
            }else{
                hideKeyboard(this@EditReleaseActivity)
                TimeCheckUtils.newInstance().getTime2(this@EditReleaseActivity,object : TimeCallBack2 {
                    override fun onSuccess(s: String, t: Long) {
                        start2.text=s
                        startTime3=s
                        startTime1="$startTime22 $startTime3"
                    }
                })
            }

        }



        // Checks the start time first, then each field in a fixed order; the first empty one shows
        // a toast and nothing is sent. Only when all are filled does the else branch build the
        // request.
        login.onClick {
            if(startTime1.isBlank()){
                toast("请选择开始时间")
                return@onClick
            }
            val s1=courseName1?.text.toString()
            val s2=adress356?.text.toString()
            val s3=rens?.text.toString()
            val s4=yanshi?.text.toString()
            val s5=codeName?.text.toString()
            when {
                s3.isBlank() -> {
                    toast("请输入活动参与人数")
                }
                s1.isBlank() -> {
                    toast("请输入活动标题")
                }
                categoryId.isBlank() ->{
                    toast("请选择分类")
                }
                s4.isBlank()->{
                    toast("请选择对抗式活动选座样式")
                }
                s2.isBlank()-> {
                    toast("请输入详细地址")
                }
                coursePic.isBlank() -> {
                    toast("请二维码地址")
                } s5.isBlank() ->{
                    toast("请输入活动群名称")
                } else -> {
                    val params = HttpParams()
                    params.put("token", LoginUtils.getUser()?.token)
                    params.put("activityName", s1)
                    params.put("categoryId", categoryId)
                    params.put("provinceId", id1)
                    params.put("provinceName", adress1)
                    params.put("startTime", startTime1)
                    params.put("cityId", id2)
                    params.put("cityName", adress2)
                    params.put("districtId", id3)
                    params.put("Id", Id)
                    // Turns the displayed seat style back into the numeric code.
                    if(s4=="对抗式"){
                        params.put("seatType", 1)
                    }else{
                        params.put("seatType", 2)
                    }


                    params.put("seatNum", s3)
                    params.put("districtName", adress3)
                    params.put("address", s2)
                    params.put("codeName", s5)
                    params.put("activityCode", coursePic)
                    // Id is included so the request refers to this record; the reply goes to
                    // setData3.
                    mPresenter.getData3("activity/createActivity",params)
                }
            }
        }

    }

    /**
     * Requests the record details for Id; the reply goes to setData4.
     */
    private fun getNetData() {
        val params = HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        params.put("Id", Id)
        mPresenter.getData4("activity/getActivityInfo",params)
    }

    /**
     * RxPermissions emits true only when every requested permission is granted; only then does the
     * picker open.
     */
    private fun getImage() {
        RxPermissions(this).request(*permission).subscribe {
            if (it) {
                hideKeyboard(this)
                XImage.getImage(1,this)
            } else {
                toast("请开启权限")
            }
        }
    }


    /**
     * Acts only on a successful picker result. Only compressed selections add a path, so
     * uncompressed picks are skipped; the dialog is shown before the upload and dismissed in its
     * callbacks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            val selectList=PictureSelector.obtainMultipleResult(data)
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                dialogsc?.show()
               val paths=ArrayList<String>()
                for (i in 0 until selectList.size) {
                    if (selectList[i].isCompressed) {
                        val compressPath = (selectList[i] as LocalMedia).compressPath
                        paths.add(compressPath)
                    }
                }
                updateImage(paths)
            }

        }
    }


    /**
     * Uploads the paths; on success the first returned address becomes coursePic and the preview
     * in add1. Toasts and view changes are posted with runOnUiThread.
     */
    private fun updateImage(imagepath:ArrayList<String>) {
              OSSOperUtils2.newInstance(this).putObjectMethod2(imagepath,object : OssCallBack2 {
                  override fun onFailure() {
                      runOnUiThread {
                          toast("上传失败")
                      }

                      dialogsc?.dismiss()
                  }

                  override fun onSuccess(arr: List<String>?) {
                      dialogsc?.dismiss()
                      runOnUiThread {
                          if(arr?.size!!>0){
                              coursePic=arr[0]
                              XImage.loadImage(add1,arr[0],1)
                          }
                      }

                  }
              })
    }
    /**
     * Detaches the presenter so later replies are not delivered to a destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }


    override fun layoutId() = R.layout.activity_release
}
