/*
 * Shows the signed-in user's profile, lets them replace the head picture, and links to screens for
 * editing phone, name and nickname. Profile data is fetched through the presenter with the stored
 * token, and it arrives back in setData. A new head picture is picked only after permissions are
 * granted, then uploaded, and its first returned URL is sent to the presenter, whose reply arrives
 * in setData2. The profile is fetched again in onRestart, so edits made on other screens appear on
 * return.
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
import com.zalmelix.kequanandroid.bean.MyInfoBean
import com.zalmelix.kequanandroid.mvp.contract.MyInfoContract
import com.zalmelix.kequanandroid.mvp.presenter.MyInfoPresenter
import com.zalmelix.kequanandroid.util.DialogCallBack
import com.zalmelix.kequanandroid.util.DialogUtils
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.XImage
import com.zalmelix.kequanandroid.util.eventBus.OSSOperUtils2
import com.zalmelix.kequanandroid.util.eventBus.OssCallBack2
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils

import kotlinx.android.synthetic.main.activity_my_info.*
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class MyInfoActivity: BaseActivity() ,MyInfoContract.View{

    /**
     * Created in initView, shown when a picked image arrives, and dismissed when the upload
     * succeeds or fails.
     */
    var dialogsc: ProgressDialog?=null

    /**
     * Filled from the getUserInfo reply, both on first load and on every restart.
     */
    override fun setData(info: MyInfoBean) {
        XImage.headImage(heade,info.headPic,1)
        jj.text=info.nickName
        xmm.text=info.realName
        phone.text=info.mobile
    }

    /**
     * Reports the editUserInfo outcome as a toast; the new picture is already shown before this
     * arrives.
     */
    override fun setData2(info: String) {
        ToastUtils.myToast(info,this)
    }

    private val mPresenter by lazy { MyInfoPresenter(this) }

    /**
     * Runs during construction, before any lifecycle callback, so this is where the lazy presenter
     * is first created and the view attached.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun initView() {
        dialogsc= ProgressDialog(this)
        dialogsc?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogsc?.setCanceledOnTouchOutside(false)
        dialogsc?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        dialogsc?.setMessage("上传中...")
        iv_left.onClick { finish() }
        tv_title.text="个人中心"
        login.onClick {
            DialogUtils.newInstance().Show(this@MyInfoActivity,"确定要退出登录吗?","温馨提示",object : DialogCallBack {
                override fun onConfirm() {
                    LoginUtils.logout()
                    // CLEAR_TASK together with NEW_TASK empties the back stack, so Back cannot
                    // return to this profile after logging out.
                    startActivity(intentFor<LoginActivity>("type" to 1).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }
            })
        }
    }

    override fun initData() {
        val params= HttpParams()
        params.put("token",LoginUtils.user?.token)
        mPresenter.getData("app/user/getUserInfo",params)
        heade.onClick { getImage() }
        ddk.onClick {getImage()}
        yhxy.onClick {
            startActivity<WebActivity>("title" to "用户协议" ,"url" to "https://app.example/userAgreement.html")
        }
        yhxy2.onClick {
            startActivity<WebActivity>("title" to "隐私协议" ,"url" to "https://app.example/privacyAgreement.html")
        }
    }

    /**
     * Requested together; the single result is true only when all three are granted.
     */
    internal var permission= arrayOf( Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private fun getImage() {
        val permissions = RxPermissions(this)
        permissions.request(*permission).subscribe {
            if (it) {
                hideKeyboard(this)
                // The picker's result comes back through onActivityResult below.
                XImage.getImage(1,this)
            } else {
                ToastUtils.myToast("请开启权限",this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored. Only entries marked compressed are kept, so if two images
        // are picked and one is uncompressed, only one path is uploaded.
        if (resultCode== Activity.RESULT_OK) {
            val list = PictureSelector.obtainMultipleResult(data)
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    dialogsc?.show()
                    val imagepath=ArrayList<String>()
                    for (c in list) {
                        if (c.isCompressed)
                            imagepath.add(c.compressPath)
                    }
                    updateImage(imagepath)
                }
            }
        }
    }

    /**
     * Only the first returned URL is used. It is shown at once and then saved as headPic.
     */
    private fun updateImage(imagepath: ArrayList<String>) {
        OSSOperUtils2.newInstance(this).putObjectMethod2(imagepath, object : OssCallBack2 {
            override fun onSuccess(arr: List<String>?) {
                dialogsc?.dismiss()
                runOnUiThread {
                    if (arr!!.size>0) {
                        XImage.headImage(heade,arr[0],1)
                        val params= HttpParams()
                        params.put("token",LoginUtils.user?.token)
                        params.put("headPic",arr[0])
                        mPresenter.getData2("app/user/editUserInfo",params)
                    }
                }
            }
            override fun onFailure() {
                runOnUiThread { ToastUtils.myToast("上传失败",this@MyInfoActivity) }
                dialogsc?.dismiss()
            }
        })
    }

    /**
     * Fetches the profile again, so values changed in the edit screens are shown on return.
     */
    override fun onRestart() {
        super.onRestart()
        val params= HttpParams()
        params.put("token",LoginUtils.user?.token)
        mPresenter.getData("app/user/getUserInfo",params)
    }

    override fun start() {
        // Each editor receives the field's current text under "info", and EditInfoActivity2 also
        // gets its heading under "bt".
        phone.onClick { startActivity<EditInfoActivity>("info" to phone.text.toString()) }
        xmm.onClick { startActivity<EditInfoActivity2>("bt" to "修改姓名","info" to xmm.text.toString()) }
        jj.onClick { startActivity<EditInfoActivity2>("bt" to "修改昵称","info" to jj.text.toString()) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached here to end the presenter's link to this activity once it is destroyed.
        mPresenter.detachView()
    }

    override fun layoutId(): Int = R.layout.activity_my_info

}
