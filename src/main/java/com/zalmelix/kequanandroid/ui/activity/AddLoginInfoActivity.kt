/*
 * Finishes a registration by collecting a nickname, a sex choice and an avatar, then sending them
 * together with the auth code, mobile and password taken from the launching Intent. Tapping the
 * avatar requests camera and storage permissions and opens an image picker through XImage.
 * onActivityResult passes the compressed image paths to updateImage, which uploads them with
 * OSSOperUtils2 and keeps the first returned string in headPic. Tapping login posts every field
 * through the presenter, and setData then shows a toast and starts MainActivity as a fresh task.
 * The presenter is attached in init and detached in onDestroy.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.view.Window
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.permissions.RxPermissions
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.AddLoginInfoContract
import com.zalmelix.kequanandroid.mvp.presenter.AddLoginInfoPresenter
import com.zalmelix.kequanandroid.util.DrawableUtils
import com.zalmelix.kequanandroid.util.XImage
import com.zalmelix.kequanandroid.util.eventBus.OSSOperUtils2
import com.zalmelix.kequanandroid.util.eventBus.OssCallBack2
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_add_login_info.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class AddLoginInfoActivity: BaseActivity(), AddLoginInfoContract.View{
    private val mPresenter by lazy { AddLoginInfoPresenter(this) }

    /**
     * Runs during construction, before onCreate, so accessing mPresenter here creates the lazy
     * presenter and attaches this view before any click can use it.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun start() {
    }

    /**
     * Called by the presenter with a message string, which is shown as a toast before leaving this
     * screen.
     */
    override fun setData(info: String) {
        ToastUtils.myToast(info,this)

        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK only has effect together with NEW_TASK, and the pair empties the back stack
        // so Back from MainActivity cannot return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)


        finish()
    }
    override fun layoutId(): Int {
        return R.layout.activity_add_login_info
    }
    var authCode = ""
    var mobile = ""
    var pwd = ""
    var headPic = ""
    /**
     * The default "2" is the same value that tapping nv sets, while tapping nan sets "1".
     */
    var sex = "2"


    override fun initView() {

        back7.onClick {
            finish()
        }

        // The dialog is built here and shown and dismissed around uploads; it stays null until
        // initView runs, which is why every use is a safe call.
        dialogsc = ProgressDialog(this)
        dialogsc?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogsc?.setCanceledOnTouchOutside(false)
        dialogsc?.setProgressStyle(ProgressDialog.STYLE_SPINNER)

        dialogsc?.setMessage("上传中...")

    }
    override fun initData() {

        // headPic is still empty at this point, so whatever XImage.headImage shows for an empty
        // path is displayed first.
        XImage.headImage(iamge,headPic,1)

        nv.onClick {
            sex="2"
            DrawableUtils.setTextImage(this@AddLoginInfoActivity,R.mipmap.xz10,nv,0)
            DrawableUtils.setTextImage(this@AddLoginInfoActivity,R.mipmap.xz9,nan,0)

        }
        nan.onClick {

            DrawableUtils.setTextImage(this@AddLoginInfoActivity,R.mipmap.xz9,nv,0)
            DrawableUtils.setTextImage(this@AddLoginInfoActivity,R.mipmap.xz10,nan,0)

            sex="1"

        }

         // These extras are sent unchanged with the registration request.
         authCode = intent.getStringExtra("authCode")
         mobile = intent.getStringExtra("mobile")
         pwd = intent.getStringExtra("pwd")

        login.onClick {

            // The nickname is read when login is tapped and is not checked here before sending.
            var name = edit_name.text.toString()
            var params = HttpParams()
            params.put("password",pwd)
            params.put("authCode",authCode)
            params.put("mobile",mobile)
            params.put("headPic",headPic)
            params.put("sex",sex)
            params.put("nickName",name)

            mPresenter.getData("/app/user/registerForApp",params)
        }
        iamge.onClick {
            getImage()
        }

    }

    /**
     * 获取头像
     */
    private fun getImage() {
        val permissions = RxPermissions(this) // where this is an Activity or Fragment instance
        // The subscriber gets a single boolean, which RxPermissions reports as true only when all
        // requested permissions are granted.
        permissions
                .request(*permission)
                .subscribe { granted ->
                    if (granted) {
                        hideKeyboard(this)

                        XImage.getImage(1,this)
                    } else { // 未获取权限
                        ToastUtils.myToast("请开启权限",this)
                    }
                }
    }

    /*
            调用相机或打开相册后返回
         */
    override
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            when (requestCode) {
                // Only results for request code PictureConfig.CHOOSE_REQUEST are handled; any other
                // request code is ignored.
                PictureConfig.CHOOSE_REQUEST -> {

                        dialogsc?.show()

                        val imagepath = ArrayList<String>()
                        // Only entries marked compressed are kept, so if none are compressed the
                        // upload still runs with an empty list while the dialog is shown.
                        for(i in 0 until selectList.size){
                            if(selectList[i].isCompressed){
                                imagepath.add(selectList[i].compressPath)
                            }
                        }
                        updateImage(imagepath)

                }
                else -> {
                }
            }
        }
    }
    private fun updateImage(imagepath: ArrayList<String>) {
        OSSOperUtils2.newInstance(this).putObjectMethod2(imagepath, object : OssCallBack2{
            override fun onSuccess(arr: MutableList<String>?) {
                dialogsc?.dismiss()
                // The UI work is posted to the main thread because the code does not rely on the
                // callback thread.
                runOnUiThread {

                    // Only the first uploaded result is used; an empty result leaves headPic and
                    // the avatar unchanged.
                    if(arr!!.size>0){

                        headPic = arr[0]
                        XImage.headImage(iamge,arr[0],1)

                    }
                }
            }

            override fun onFailure() {
                runOnUiThread {
                    ToastUtils.myToast("上传失败",this@AddLoginInfoActivity)

                }

                dialogsc?.dismiss()
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()

    }

    var dialogsc : ProgressDialog?= null

    /**
     * Spread into RxPermissions.request, so adding an entry here also makes granting it a
     * requirement for the picker to open.
     */
    internal var permission = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

}
