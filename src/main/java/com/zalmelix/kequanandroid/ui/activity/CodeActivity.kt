/*
 * Lets the user pick one image, upload it, and then submit the returned value with a group
 * nickname for an activity. Tapping add1 asks for camera and storage permissions and opens the
 * picker through XImage. onActivityResult gathers the compressed paths and passes them to
 * updateImage, which keeps the first returned string in activityCode and shows it on add1. Tapping
 * login checks both fields and sends them, with the token and activityId, through the presenter.
 * setData then shows the reply and closes the screen.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.view.Window
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.permissions.RxPermissions
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.CodeContract
import com.zalmelix.kequanandroid.mvp.presenter.CodePresenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.XImage
import com.zalmelix.kequanandroid.util.eventBus.OSSOperUtils2
import com.zalmelix.kequanandroid.util.eventBus.OssCallBack2
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils
import kotlinx.android.synthetic.main.activity_code.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class CodeActivity : BaseActivity(), CodeContract.View {
    /**
     * Called by the presenter with the reply message; shows it and closes the screen whatever the
     * text says.
     */
    override fun setData(info: String) {
        ToastUtils.myToast(info, this)
        finish()
    }


    var dialogsc: ProgressDialog? = null
    /**
     * The lazy presenter is first built in init, so it is attached during construction, before
     * initView or initData run; onDestroy detaches it.
     */
    private val mPresenter by lazy { CodePresenter(this) }
    init {
        mPresenter.attachView(this)
    }

    override fun initView() {
        dialogsc = ProgressDialog(this)
        dialogsc!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogsc!!.setCanceledOnTouchOutside(false)
        dialogsc!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)// 设置风格为圆形进度条
        dialogsc!!.setMessage("上传中...")
        iv_left.onClick {
            finish()
        }
        tv_title.text = "更换群二维码"
    }

    /**
     * Stays empty until an upload succeeds, so a blank value here means no image has been uploaded
     * yet.
     */
    var activityCode = ""
    override fun initData() {
        // Read once and captured by the login click lambda; every submit reuses this value.
        val activityId = intent.getStringExtra("activityId")
        login.onClick {
            val codeName = codeName2.text.toString()
            // The image is checked before the nickname, so only the first missing field is
            // reported.
            if (activityCode.isBlank()) {
                ToastUtils.myToast("群二维码不能为空", this@CodeActivity)
                return@onClick
            }
            if (codeName.isBlank()) {
                ToastUtils.myToast("群昵称不能为空", this@CodeActivity)
                return@onClick
            }

            val params = HttpParams()
            params.put("token", LoginUtils.user?.token)
            params.put("activityId", activityId)
            params.put("activityCode", activityCode)
            params.put("codeName", codeName)
            mPresenter.getData("activity/changeActivityCode", params)

        }

        add1.onClick {
            getImage()
        }
    }

    private fun getImage() {
        val permissions = RxPermissions(this)//创建对象
        // The array is spread into varargs, and the subscriber gets a single Boolean; only true
        // opens the picker.
        permissions.request(*permission)
            .subscribe({ aBoolean ->
                if (aBoolean!!) {
                    hideKeyboard(this)
                    XImage.getImage(1, this)
                } else {
                    ToastUtils.myToast("请开启权限", this)
                }
            })
    }


    /**
     * 选图所需权限
     */
    internal var permission = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick is ignored, and the progress dialog is never shown for it.
        if (resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)
            when (requestCode) {
            //相册选择返回的图片，只取压缩后的路径
                PictureConfig.CHOOSE_REQUEST -> {
                    //执行上传
                    dialogsc?.show()
                    val imagepath = ArrayList<String>()
                    // Only compressed entries are kept. If none are compressed, the list is empty
                    // but is still handed to the upload.
                    for (i in selectList.indices) {
                        if (selectList[i].isCompressed) {
                            imagepath.add(selectList[i].compressPath)
                        }
                    }
                    updateImage(imagepath)
                }
            }

        }
    }


    private fun updateImage(imagepath: ArrayList<String>) {
        val instance = OSSOperUtils2.newInstance(this)
        // Results may arrive off the main thread, so the view and toast updates are wrapped in
        // runOnUiThread.
        instance.putObjectMethod2(imagepath, object : OssCallBack2 {
            override fun onSuccess(arr: List<String>?) {
                dialogsc?.dismiss()
                runOnUiThread {
                    // Only the first returned string is used; for example, with two results the
                    // second is ignored. An empty list leaves activityCode unchanged.
                    if (arr!!.size > 0) {
                        activityCode =arr[0]
                        XImage.loadImage(add1,arr[0], 1)
                    }
                }
            }

            override fun onFailure() {
                runOnUiThread {
                    ToastUtils.myToast("上传失败", this@CodeActivity)
                }
                dialogsc?.dismiss()

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * Required by the base class; this screen does all its setup in initView and initData.
     */
    override fun start() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_code
    }
}
