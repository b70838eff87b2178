/*
 * Hosts four tab fragments that the layout declares, shows one at a time and keeps a matching
 * NativeTabButton selected. On first launch it shows an agreement dialog with two tappable links,
 * and a stored flag stops the dialog from showing again. An area id comes either from the stored
 * "zhu" value or from the device location: permissions are requested, the location service gives
 * an address, and getIds sends it as the province name through MainPresenter. The resulting
 * CityBean reaches setData, which passes the id to HomeFragment. EventBus events, the back-press
 * timer and the restart hooks switch or refresh tabs.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.location.LocationManager
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.gyf.immersionbar.ImmersionBar
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.App
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.http.UriConstant
import com.zalmelix.kequanandroid.base.BaseActivity3
import com.zalmelix.kequanandroid.bean.CityBean
import com.zalmelix.kequanandroid.mvp.contract.MainContract
import com.zalmelix.kequanandroid.mvp.presenter.MainPresenter
import com.zalmelix.kequanandroid.ui.fragment.ConsultFragment
import com.zalmelix.kequanandroid.ui.fragment.HomeFragment
import com.zalmelix.kequanandroid.ui.fragment.MeFragment
import com.zalmelix.kequanandroid.ui.fragment.ShopFragment
import com.zalmelix.kequanandroid.util.LocationCallBack
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.NativeTabButton
import com.zalmelix.kequanandroid.util.PreferenceUtils
import com.zalmelix.kequanandroid.util.eventBus.Event
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class MainActivity : BaseActivity3(), MainContract.View {

    /**
     * Stores the id even when homeFragment is still null, so areaId is up to date before initView
     * has looked up the fragments.
     */
    override fun setData(info: CityBean) {
        areaId = info.id
        homeFragment?.setArea(info.id)
    }

    /**
     * The init block reads this lazy property, so the presenter is created and attached while the
     * activity is being constructed.
     */
    private val mPresenter: MainPresenter by lazy{ MainPresenter(this) }

    init {
        mPresenter?.attachView(this)
    }

    /**
     * Marks two links of six characters each, one starting at the first "《" and one at the last.
     * For example, a "《" at index 10 gives a link over characters 10 to 15. If there is only one
     * "《", both spans cover the same range.
     */
    fun showDialog(str:String,content:TextView){
        val spanableInfo = SpannableStringBuilder()
        spanableInfo.append(str)
        val a1=str.indexOf("《")

        spanableInfo.setSpan(
            object: ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity<WebActivity>("title" to "用户协议","url" to "https://agreements.example/userAgreement.html")

                }

                // super applies the default link style first, then the colour is replaced and the
                // underline removed.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds!!.color = Color.parseColor("#0276FF")
                    ds.isUnderlineText = false
                }
            },
            a1,
            a1+6,
            0
        )
        val a2=str.lastIndexOf("《")
        spanableInfo.setSpan(
            object: ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity<WebActivity>("title" to "隐私协议","url" to "https://agreements.example/privacyAgreement.html")

                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds!!.color = Color.parseColor("#0276FF")
                    ds.isUnderlineText = false
                }
            },
            a2,
            a2+6,
            0
        )
        // Without LinkMovementMethod, taps on the ClickableSpans never reach their onClick
        // methods.
        content.movementMethod = LinkMovementMethod.getInstance()
        content.setText(spanableInfo, TextView.BufferType.SPANNABLE)
    }

    /**
     * Builds the first-launch agreement dialog from a layout and fills its text from a string
     * resource through showDialog.
     */
    fun getDialogDate(){
        val dialogView=LayoutInflater.from(this).inflate(R.layout.item_customts81, null)

        val tvSure = dialogView.findViewById<TextView>(R.id.tv_yes)
        val tvCancle = dialogView.findViewById<TextView>(R.id.tv_no)
        var info=dialogView.findViewById<TextView>(R.id.info)
        var fhtml=getString(R.string.ddf)
        showDialog(fhtml,info)

        //弹出框
        val agreementDialog = AlertDialog.Builder(this).create()
        // A transparent window background means only the inflated layout's own drawing is seen,
        // not the default dialog frame.
        agreementDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        agreementDialog.setView(dialogView)
        // Storing isOne=1 is what makes the check in initView skip this dialog on later launches.
        tvSure.onClick {
            agreementDialog.dismiss()
            PreferenceUtils.putInt("isOne",1)
        }
        // Declining stores nothing and closes the activity, so the dialog appears again on the
        // next launch.
        tvCancle.onClick {
            agreementDialog.dismiss()
            finish()
        }
        agreementDialog.show()
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true)
            .flymeOSStatusBarFontColor(R.color.black).init()
        // Each cast throws if the container holds a fragment of another type.
        fragment = supportFragmentManager.findFragmentById(R.id.fm_found) as ConsultFragment
        homeFragment = supportFragmentManager.findFragmentById(R.id.fm_home) as HomeFragment
        meFragment = supportFragmentManager.findFragmentById(R.id.fm_me) as MeFragment
        shop = supportFragmentManager.findFragmentById(R.id.fm_shop) as ShopFragment
        // getIntDefault returns 0 when "isOne" was never stored, which is the first-launch case.
        if(PreferenceUtils.getIntDefault("isOne",0)==0){
            getDialogDate()
        }

        // setFragmentShow treats the same index in mFragments and mTabButtons as one tab, and so
        // do the title and image arrays in initData.
        mFragments[0] = homeFragment
        mFragments[2] =shop
        mFragments[1] =fragment
        mFragments[3] =meFragment
        mTabButtons[0] = findViewById<NativeTabButton>(R.id.tab_home)
        mTabButtons[1] = findViewById<NativeTabButton>(R.id.tab_shop)
        mTabButtons[2] = findViewById<NativeTabButton>(R.id.tab_mes)
        mTabButtons[3] = findViewById<NativeTabButton>(R.id.tab_me)

        // dialog4 is an overlay panel that dk shows; tapping it, del4, or either action button
        // hides it again.
        dialog4.onClick {
            dialog4.visibility=View.GONE
        }
        // The empty handler makes ll4 clickable, so it consumes its own taps instead of passing
        // them to views behind it.
        ll4.onClick {  }
        del4.onClick {
            dialog4.visibility=View.GONE
        }
        // The overlay is hidden before the next activity starts, so it is gone when the user
        // returns.
        bb.onClick {
            dialog4.visibility=View.GONE
            startActivity<AddTimeActivity>()
        }
        fb908.onClick {
            dialog4.visibility=View.GONE
            startActivity<Release2Activity>()
        }

    }

    private var shop: ShopFragment? = null

    fun dk(){
        dialog4.visibility=View.VISIBLE
    }

    /**
     * Area id used until setData or the stored "zhu" replaces it.
     */
    var areaId="2"
   /**
    * Resolves the area id. A stored "zhu" is used directly; otherwise the permission and location
    * path always ends in getIds, whether it succeeds or fails.
    */
   private  fun getadr(){
       val shuju=PreferenceUtils.getString("zhu")
       // A stored "zhu" skips location entirely and reuses the area id saved under it.
       if(shuju==null || shuju.isBlank()){
           // RxPermissions emits a single Boolean for the whole array, true only when every
           // permission is granted.
           RxPermissions(this)
               .request(*perStr)
               .subscribe(object : Consumer<Boolean> {
                   override fun accept(granted: Boolean) {
                       if (granted) {
                           // All requested permissions are granted

                           if (isLocServiceEnable(this@MainActivity)) {
                               (applicationContext as App).startLocation(object : LocationCallBack{
                                   // The reported address becomes provinceName; the !! throws if
                                   // the callback passes a null address.
                                   override fun onSuccess(latitude: String?, longitude: String?, address: String?) {
                                       provinceName= address!!
                                       getIds()
                                   }
                               })

                           } else {
                               ToastUtils.myToast("请开启定位权限", this@MainActivity)
                               // The fallback branches still call getIds, using the default
                               // provinceName, so an area id is always requested.
                               getIds()
                           }

                       } else {
                           // At least one permission is denied
                           ToastUtils.myToast("请开启权限", this@MainActivity)
                           getIds()
                       }
                   }
               })
       }else{
           // This path does not go through setData, so homeFragment is not given the stored id
           // here.
           areaId= PreferenceUtils.getString("zhu")
       }


   }
    internal var perStr = arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
    /**
     * Default province, used when no location address replaces it.
     */
    var provinceName="北京"
    /**
     * Sends provinceName to the presenter; the result is expected back through setData as a
     * CityBean.
     */
    fun getIds(){
        val map = HttpParams()
        map.put("provinceName",provinceName)
        mPresenter.getData("/provinces/selectProvinceIdByName",map)
    }
    private var i = 0
    var ts_type=0
    var state1=0
    var app2: App? = null

    /**
     * Only checks whether the GPS or network provider is switched on in system settings, not
     * whether permission is held.
     */
    fun isLocServiceEnable(context: Context): Boolean {
        val locationManager: LocationManager
        val str = context.getSystemService(Context.LOCATION_SERVICE) // 获取地理位置管理器
        locationManager = str as LocationManager
        val providers = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        if (providers || network) {
            return true
        }
        return false
    }


    override fun onStop() {
        super.onStop()
        if(state1==1){
            state1=0

        }
    }
    private var mTabButtons = arrayOfNulls<NativeTabButton>(4)
    private  var mFragments = arrayOfNulls<Fragment>(4)
    private  var fragment: ConsultFragment? = null
    private var homeFragment: HomeFragment? = null
    private var meFragment: MeFragment? = null
    // 标题
    private val title = intArrayOf(
        R.string.my_index1,
        R.string.my_index2, R.string.my_index3, R.string.my_index4
    )
    // 选中
    private val checkImage = intArrayOf( R.mipmap.tab1,
        R.mipmap.tab2, R.mipmap.tab3, R.mipmap.tab4)

    // 普通
    private val unCheckImage =intArrayOf(R.mipmap.tab11,
        R.mipmap.tab22,R.mipmap.tab33, R.mipmap.tab44)


    /**
     * Sets up each button from the arrays at the same index, then shows tab i. As declared, i is 0
     * and is not changed here; tab 0 is the fallback if that call throws.
     */
    override fun initData() {
        for (i in mTabButtons.indices) {
            mTabButtons[i]?.setTitle(getString(title[i]))
            mTabButtons[i]?.setIndex(i)
            mTabButtons[i]?.setSelectedImage(resources.getDrawable(checkImage[i]))
            mTabButtons[i]?.setUnselectedImage(resources.getDrawable(unCheckImage[i]))
        }
        try {
            setFragmentShow(i)
        }catch (e:Exception){
            setFragmentShow(0)
        }
    }
    var currentTab=0
    /**
     * Hides all four fragments and shows one in a single transaction, then resets every button and
     * selects button i. An index outside 0..3 throws, and the method relies on initView having
     * filled both arrays.
     */
    fun setFragmentShow(i: Int) {
        currentTab=i
      // commitAllowingStateLoss lets tab switches run even after the activity state has been
      // saved, for example when an event arrives.
      supportFragmentManager
            .beginTransaction().hide(mFragments[0]!!)
            .hide(mFragments[1]!!)
            .hide(mFragments[2]!!)
            .hide(mFragments[3]!!)
            .show(mFragments[i]!!).commitAllowingStateLoss()
        mTabButtons[0]?.setSelectedButton(false)
        mTabButtons[1]?.setSelectedButton(false)
        mTabButtons[2]?.setSelectedButton(false)
        mTabButtons[3]?.setSelectedButton(false)
        mTabButtons[i]!!.setSelectedButton(true)
// The me tab is refreshed only when the user is logged in.
if(LoginUtils.isLogin()){
    if(currentTab==3) {
        meFragment?.update()
    }

}
    }
    /**
     * Refreshes the visible tab when the activity comes back from stopped; here the me refresh
     * does not check login.
     */
    override fun onRestart() {
        super.onRestart()

        if(currentTab==3) {
            meFragment?.update()
        }
        if(currentTab==0){
            homeFragment?.update()

        }
    }
    /**
     * The result of isLogin is discarded; getadr then starts area resolution.
     */
    override fun start() {
        LoginUtils.isLogin()
        getadr()
    }

    override fun layoutId(): Int = R.layout.activity_main

    override fun useEventBus(): Boolean = true

    /**
     * Because touchTime starts at 0, the first back press always shows the toast.
     */
    private var touchTime: Long = 0
    private var waitTime: Long = 2000

    /**
     * MAIN thread because setFragmentShow runs a fragment transaction. Code UriConstant.Sort opens
     * tab 1, code UriConstant.Home opens tab 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: Event) {
        if( messageEvent.code==UriConstant.Sort){
            setFragmentShow(1)
        }
        if( messageEvent.code==UriConstant.Home){
            setFragmentShow(0)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
    }

    /**
     * A press at 10000 ms shows the toast and stores 10000. A press at 11500 ms is 1500 ms later,
     * which is less than waitTime, so the activity closes. A press at 12500 ms instead would show
     * the toast again.
     */
    override fun onBackPressed() {
        val currentTime: Long = System.currentTimeMillis()
        if (currentTime - touchTime >= waitTime) {
            ToastUtils.myToast("再按一次退出", this@MainActivity)
            touchTime = currentTime
        } else {
            super.onBackPressed()
        }
    }
}
