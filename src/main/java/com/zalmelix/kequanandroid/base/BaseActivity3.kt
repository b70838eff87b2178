/*
 * Gives screens a startup sequence that clears fullscreen, configures the status bar, inflates
 * layoutId(), then runs initView, builds the upload progress dialog, registers with EventBus when
 * useEventBus is true, and calls initData and start. onResume reapplies the status bar setup on
 * EMUI 3.x, and onDestroy unregisters under the same useEventBus check.
 */
package com.zalmelix.kequanandroid.base

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OSUtils
import com.zalmelix.kequanandroid.R
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity3 : AppCompatActivity() {
    var dialog_main: ProgressDialog? = null
    var p: Int = 1

    abstract fun initView()

    abstract fun layoutId(): Int

    abstract fun initData()

    abstract fun start()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)//设置非全屏模式
        // Status bar text is light here and the Flyme status bar font color is white.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)   //状态栏字体为亮色
                .flymeOSStatusBarFontColor(R.color.white)  //修改flyme OS系统状态栏字体颜色
                .init();  //必须调用方可沉浸式
        setContentView(layoutId())
        initView()
        // Built after initView, so dialog_main is null during initView and ready from initData
        // onward; taps outside do not dismiss it.
        dialog_main = ProgressDialog(this)
        dialog_main?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog_main?.setCanceledOnTouchOutside(false)
        dialog_main?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        dialog_main?.setMessage("上传中...")
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }
        initData()
        start()

    }

    open fun useEventBus(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        // The status bar setup is reapplied on every resume, but only on EMUI 3.x.
        if (OSUtils.isEMUI3_x()) {
            //通过OSUtils来判断当前系统的ui是否是ememui3.x，对ememui3.x崩溃的处理
            ImmersionBar.with(this)
                    .init();
        }
    }

    //隐藏软件盘
    fun hideKeyboard(mContext: Activity) {
        try {
            //隐藏软键盘
            val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                var view = mContext.getCurrentFocus()
                if (view != null) {
                    var token = view.getWindowToken()
                    if (token != null) {
                        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only under the same check as onCreate, so useEventBus must return a constant
        // value.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

}
