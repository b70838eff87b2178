/*
 * Gives screens a shared startup: onCreate clears fullscreen, sets dark status bar text, inflates
 * layoutId(), then calls initView, initData and start in that order, with an upload progress
 * dialog and optional EventBus registration set up between them. Subclasses opt into EventBus by
 * overriding useEventBus, and onDestroy mirrors that choice. It also offers helpers to hide the
 * soft keyboard and to fetch one location fix through a callback.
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
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OSUtils
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.util.LocationCallBack
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity() {
    var dialog_main: ProgressDialog? = null
    var p: Int = 1

    abstract fun initView()

    abstract fun layoutId(): Int

    abstract fun initData()

    abstract fun start()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)//设置非全屏模式
        ImmersionBar.with(this)
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .flymeOSStatusBarFontColor(R.color.black)  //修改flyme OS系统状态栏字体颜色
                .init();  //必须调用方可沉浸式
        // The layout must be set before initView so subclasses can look up their views.
        setContentView(layoutId())
        initView()
        // The dialog is built after initView, so dialog_main is still null inside initView but
        // ready in initData and start; taps outside it do not dismiss it.
        dialog_main = ProgressDialog(this)
        dialog_main?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog_main?.setCanceledOnTouchOutside(false)
        dialog_main?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        dialog_main?.setMessage("上传中...")
        // Registration comes before initData and start so subscriptions are live when they run;
        // useEventBus must return the same value here and in onDestroy or registration and
        // unregistration fall out of step.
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
            // Nothing happens unless a focused view with a window token exists, and any exception
            // is caught and ignored.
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

    fun startLocation(call: LocationCallBack) {
        var mLocationClient: LocationClient ?= LocationClient(application)
        mLocationClient?.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {
                // 取不到坐标时使用默认坐标
                var longitude = "118.427175"
                // Latitude is read first, so if either read throws, the catch returns the fallback
                // latitude and longitude keeps its fallback too.
                val latitude = try {
                    val lat = location.latitude.toString()
                    longitude = location.longitude.toString()
                    lat
                } catch (e: java.lang.Exception) {
                    "35.008282"
                }
                // The callback gets longitude before latitude, both as strings, and the client is
                // stopped after this first result rather than reporting every 2 seconds.
                call.onSuccess(longitude, latitude, "ads")
                mLocationClient?.stop()
            }
        })
        val option = LocationClientOption()
        option.isOpenGps = false//可选，是否需要gps定位
        option.setCoorType("bd09ll")
        option.setIsNeedAddress(true)
        option.setIsNeedLocationPoiList(true)
        option.setScanSpan(2000)//2秒一次定位
        option.locationMode = LocationClientOption.LocationMode.Battery_Saving
        mLocationClient?.locOption = option
        mLocationClient?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }
}
