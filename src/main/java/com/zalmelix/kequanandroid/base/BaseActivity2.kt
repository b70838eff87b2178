/*
 * Gives screens a minimal startup: onCreate inflates layoutId(), calls initView, registers with
 * EventBus if useEventBus returns true, then calls initData and start. It leaves the window and
 * status bar alone and creates no progress dialog; onDestroy unregisters under the same
 * useEventBus check.
 */
package com.zalmelix.kequanandroid.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity2 : AppCompatActivity() {

    abstract fun initView()

    abstract fun layoutId(): Int

    abstract fun initData()

    abstract fun start()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        initView()
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }
        initData()
        start()

    }

    open fun useEventBus(): Boolean {
        return false
    }


    //隐藏软件盘
    fun hideKeyboard(mContext: Activity) {
        try {
            //隐藏软键盘
            val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard only when a focused view with a window token exists; exceptions
            // are caught and ignored.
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
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

}
