/*
 * Base activity that fixes the startup order for subclasses. onCreate sets up an immersive status
 * bar with dark font, sets the layout from layoutId, runs initView, builds a non-cancelable
 * spinner progress dialog, registers with EventBus if useEventBus says so, then calls initData and
 * start. The same useEventBus flag drives unregistration in onDestroy.
 */
package com.zalmelix.kequanandroid.base

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.view.Window
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OSUtils
import com.zalmelix.kequanandroid.R

import org.greenrobot.eventbus.EventBus

abstract class BaseSpActivity : AppCompatActivity() {
    /**
     * Created in onCreate only after initView returns, so it is still null while initView runs.
     */
    var dialog_main: ProgressDialog? = null

    var p = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar
            .with(this)
            .statusBarDarkFont(true)
            .flymeOSStatusBarFontColor(R.color.black)
            .init()
        setContentView(layoutId())
        // Runs right after the layout is set, but before dialog_main exists and before any
        // EventBus registration.
        initView()
        dialog_main = ProgressDialog(this)
        dialog_main?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog_main?.setCanceledOnTouchOutside(false)
        dialog_main?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        dialog_main?.setMessage("上传中...")
        // Registration happens before initData and start, so this activity is already subscribed
        // while they run.
        if (useEventBus()) {

            EventBus.getDefault().register(this)
        }
        initData()
        start()
    }

    abstract fun layoutId(): Int
    abstract fun initView()
    abstract fun initData()
    abstract fun start()
    /**
     * Must return the same value in onCreate and onDestroy, because it decides both register and
     * unregister.
     */
    open fun useEventBus(): Boolean {
        return false
    }


    fun hideKeyboard(mContext: Activity) {
        try {
            val imm: InputMethodManager =
                (mContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
            // If no view has focus, the window token is null and nothing is hidden; any exception
            // is silently swallowed.
            if (imm != null && imm.isActive()) {
                (mContext.currentFocus?.windowToken)?.let {
                    imm.hideSoftInputFromWindow(
                        it,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
            }
        } catch (e: Exception) {
        }
    }


    override fun onResume() {
        super.onResume()
        // The bar is set up again on every resume, but only on EMUI 3.x.
        if (OSUtils.isEMUI3_x()) {
            //适配华为EMUI 3.x版本的虚拟导航栏
            ImmersionBar
                .with(this)
                .init();
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus()) {

            EventBus.getDefault().unregister(this)
        }
    }

}
