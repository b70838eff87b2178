/*
 * Sets up process-wide services when the app starts. MultiDex is installed first, and onCreate
 * then sets up push, utilities, the OkGo HTTP client, the location client and the map SDK. The
 * companion exposes the application context and a shared websocket client. Reading `client` before
 * initSocketClient runs, or `context` before onCreate, throws IllegalStateException. startLocation
 * depends on onCreate having created mLocationClient, and it writes each fix into lat, lng and adr
 * for callers to read.
 */
package com.zalmelix.kequanandroid

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

import cn.jpush.android.api.JPushInterface

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheEntity
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.cookie.CookieJarImpl
import com.lzy.okgo.cookie.store.SPCookieStore
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.zalmelix.kequanandroid.util.JWebSocketClient
import com.zalmelix.kequanandroid.util.LocationCallBack
import com.zalmelix.kequanandroid.util.Utils

import java.net.URI
import java.util.concurrent.TimeUnit
import java.util.logging.Level

import kotlin.properties.Delegates

import okhttp3.OkHttpClient

class App : Application() {

    /**
     * Created in onCreate and null before that, so the safe calls in startLocation do nothing if
     * it is called earlier.
     */
    var mLocationClient: LocationClient? = null

    /**
     * These defaults are returned until a fix arrives, and the private setters leave the location
     * listener as the only writer.
     */
    var lat = "35.008282"
        private set
    var lng = "118.427175"
        private set
    var adr = "北京"
        private set

    companion object {
        private const val TAG = "Crown_App"
        /**
         * Any assignment replaces the single client that every caller shares.
         */
        var client : JWebSocketClient by Delegates.notNull()

        var context: Context by Delegates.notNull()
            private set
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    fun initSocketClient(){
        val uri = URI.create("ws://203.0.113.10:8083")
        // The anonymous subclass ignores the message text and only raises the type3 flag.
        client = object : JWebSocketClient(uri) {
            override fun onMessage(message: String) {
                type3 = 1
            }
        }
    }

    /**
     * Starts at 0 and becomes 1 after the first websocket message; nothing here sets it back.
     */
    var type3 = 0

    /**
     * 开始定位
     * @param call 定位回调，获取到位置后回调
     */
    fun startLocation(call: LocationCallBack) {

        mLocationClient?.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(bdLocation: BDLocation) {
                // bdLocation.city is a Java platform type, so a null city throws when assigned to
                // non-null adr. The catch then keeps the earlier adr while the new lat and lng
                // stay in place.
                try {
                    lat = bdLocation.latitude.toString()
                    lng = bdLocation.longitude.toString()
                    adr = bdLocation.city
                } catch (e: Exception) {
                }
                // The callback runs even when reading failed, passing the previous or default
                // values.
                call.onSuccess(lng, lat, adr)
                // Stopping after the first result means each start delivers one fix despite the
                // scan span.
                mLocationClient?.stop()
            }
        })

        val option = LocationClientOption()

        option.isOpenGps = false//可选，默认false,设置是否使用gps
        // bd09ll matches the BD09LL type given to the map SDK in onCreate, so fixes plot without
        // conversion.
        option.coorType = "bd09ll"//可选，默认gcj02，设置返回的定位结果坐标系
        option.setIsNeedAddress(true)//可选，设置是否需要地址信息，默认不需要
        option.isNeedLocationPoiList = true//可选，默认false
        option.setScanSpan(2000)//可选，默认0，即仅定位一次
        option.locationMode = LocationClientOption.LocationMode.Battery_Saving//可选，设置定位模式
        mLocationClient?.locOption = option
        mLocationClient?.start()

    }

    override fun onCreate() {
        super.onCreate()
        // Set first so the code that follows, and any later caller, can read App.context.
        context = applicationContext
        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)
        Utils.init(this)
        initOkGo()
        mLocationClient = LocationClient(applicationContext)
        SDKInitializer.initialize(this)
        SDKInitializer.setCoordType(CoordType.BD09LL)
    }

    /**
     * Builds one OkHttpClient with logging, 60-second timeouts and cookies persisted in
     * SharedPreferences, then installs it into the OkGo singleton. The settings there apply to
     * every OkGo request.
     */
    private fun initOkGo() {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor("OKGO")   //log打印级别，决定了log显示的详细程度
        // BODY logs the headers and full body of every request and response.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY)        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.OFF)
        builder.addInterceptor(loggingInterceptor)                                 //添加OkGo默认debug日志

        //超时时间设置，默认60秒
        builder.readTimeout(60000, TimeUnit.MILLISECONDS)      //全局的读取超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS)     //全局的写入超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS)   //全局的连接超时时间

        //自动管理cookie（或者叫session的保持）
        builder.cookieJar(CookieJarImpl(SPCookieStore(applicationContext)))            //使用sp保持cookie，如果cookie不过期，则一直有效
        // init must run before the chained setters, since they configure the same singleton.
        OkGo.getInstance().init(this)                           //必须调用初始化
            .setOkHttpClient(builder.build())               //建议设置OkHttpClient，
            .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，默认不使用缓存
            .setCacheTime(CacheEntity.CACHE_NEVER_EXPIRE)   //全局统一缓存时间，默认永不过期
            .retryCount = 3 //全局统一超时重连次数，默认为三次，那么最差的情况会请求4次(一次原始请求，三次重连请求)，不需要可以设置为0

    }
}
