/*
 * Shows a two-page screen: a ViewPager with a TabLayout whose pages are a ShakyFragment and a
 * Message1Fragment, plus an address label and a second button in the fragment's own layout. The
 * presenter is attached in initView and detached in onDestroy. lazyLoad fills the address label
 * from preferences, wires the click handlers and builds the pager. After that, an EventBus event
 * with code 1991 refreshes the label and passes the stored area to the first page.
 */
package com.zalmelix.kequanandroid.ui.fragment

import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.mvp.contract.ConsultContract
import com.zalmelix.kequanandroid.mvp.presenter.ConsultPresenter
import com.zalmelix.kequanandroid.ui.activity.AddressActivity
import com.zalmelix.kequanandroid.ui.activity.LoginActivity
import com.zalmelix.kequanandroid.ui.activity.MainActivity
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.PreferenceUtils
import com.zalmelix.kequanandroid.util.eventBus.Event
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class ConsultFragment : BaseFragment(), ConsultContract.View {

    /**
     * Created lazily on first access, which is the attachView call in initView, and bound to the
     * host activity.
     */
    private val mPresenter: ConsultPresenter by lazy {
        ConsultPresenter(requireActivity())
    }
    override fun initView() {
        mPresenter.attachView(this)
    }

    /**
     * Kept as a field so onEvent can call setArea on it. It stays null until lazyLoad runs, so
     * events received before then skip that call.
     */
    private var fragment1: ShakyFragment ? = null
    private var fragment2: Message1Fragment ? = null
    /**
     * Backs MyPagerAdapter, and list order is page order: after lazyLoad, index 0 is the
     * ShakyFragment and index 1 is the Message1Fragment.
     */
    val fragments2: MutableList<Fragment>? = java.util.ArrayList()
    override fun setData(info: String) {

    }
    override fun useEventBus(): Boolean {
        return true
    }
    /**
     * Runs on the main thread because it writes to views. It acts only when the code is 1991 and
     * the "zhu" preference is non-blank. The label gets the "zhu2" value, while "zhu" itself goes
     * to setArea.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: Event) {
        if (messageEvent.code == 1991) {
            val s : String? = PreferenceUtils.getString("zhu")

            if (!s.isNullOrBlank()) {
                val  ss : String? = PreferenceUtils.getString("zhu2")
                val adress = requireView().findViewById<TextView>(R.id.adrrr)
                adress.text = ss
                fragment1?.setArea(s)
            }
        }
    }
    override fun lazyLoad() {
        val s : String? = PreferenceUtils.getString("zhu")
        if (!s.isNullOrBlank()) {
            val ss : String? = PreferenceUtils.getString("zhu2")
            val adress = requireView().findViewById<TextView>(R.id.adrrr)
            adress.text = ss
        }


        // Opens AddressActivity with no extras.
        requireView().findViewById<TextView>(R.id.adrrr).onClick {
            AnkoInternals.internalStartActivity(requireActivity(), AddressActivity::class.java, emptyArray<Pair<String, Any?>>())
        }
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        val ac = activity as MainActivity
        requireView().findViewById<TextView>(R.id.fb66).onClick {
            // A logged-in user triggers ac.dk(). Otherwise LoginActivity is opened with no extras.
            if (LoginUtils.isLogin()){
                ac.dk()
            }else{
                AnkoInternals.internalStartActivity(requireActivity(), LoginActivity::class.java, emptyArray<Pair<String, Any?>>())
            }
        }
        fragment1 = ShakyFragment()
        fragment2 = Message1Fragment()
        fragments2?.add(fragment1!!)
        fragments2?.add(fragment2!!)
        val manager : FragmentManager = activity?.supportFragmentManager !!
        val adapter = MyPagerAdapter(manager)
        requireView().findViewById<ViewPager>(R.id.viewpager2).adapter = adapter

        requireView().findViewById<TabLayout>(R.id.tabLayout2).addTab(requireView().findViewById<TabLayout>(R.id.tabLayout2).newTab()!!)
        requireView().findViewById<TabLayout>(R.id.tabLayout2).addTab(requireView().findViewById<TabLayout>(R.id.tabLayout2).newTab()!!)


        // setupWithViewPager rebuilds the tabs from the adapter, which reports two pages and no
        // page titles. So the texts are set afterwards by index: tab 0 is the ShakyFragment page
        // and tab 1 is the Message1Fragment page.
        requireView().findViewById<TabLayout>(R.id.tabLayout2).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewpager2))
        requireView().findViewById<TabLayout>(R.id.tabLayout2).getTabAt(0)?.text = "课程"
        requireView().findViewById<TabLayout>(R.id.tabLayout2).getTabAt(1)?.text = "消息"
        // A limit of 2 keeps both pages alive when either one is shown.
        requireView().findViewById<ViewPager>(R.id.viewpager2).offscreenPageLimit = 2


        // Reaches into TabLayout's view tree: child 0 is the tab strip, each tab is a
        // LinearLayout, and that tab's child 1 is its TextView. Tab 0 is bolded here because it
        // starts out selected, and the listener only reacts to later changes.
        val ll = requireView().findViewById<TabLayout>(R.id.tabLayout2).getChildAt(0) as LinearLayout
        val organizationLyout = ll.getChildAt(0) as LinearLayout
        val organizationText = organizationLyout.getChildAt(1) as TextView
        organizationText.setTextAppearance(organizationText.context, R.style.TabLayoutTextSize)
        organizationText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        requireView().findViewById<TabLayout>(R.id.tabLayout2).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The text appearance is reapplied before the typeface is set, so the bold setting is
            // the one that remains.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val mlayout = requireView().findViewById<TabLayout>(R.id.tabLayout2).getChildAt(0) as LinearLayout
                val layout1 = mlayout.getChildAt(tab!!.position) as LinearLayout
                val layout2 = layout1.getChildAt(1) as TextView
                layout2.setTextAppearance(layout2.context, R.style.TabLayoutTextSize)
                layout2.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

            }//selected

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }//reselected

            // Mirrors onTabSelected but sets the typeface back to normal, so exactly the current
            // tab is bold.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val mlayout = requireView().findViewById<TabLayout>(R.id.tabLayout2).getChildAt(0) as LinearLayout
                val layout1 = mlayout.getChildAt(tab!!.position) as LinearLayout
                val layout2 = layout1.getChildAt(1) as TextView
                layout2.setTextAppearance(layout2.context, R.style.TabLayoutTextSize)
                layout2.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }//unselected
        })
    }
    /**
     * 加载布局
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_consult
    }
    override fun onDestroy() {
        super.onDestroy()
        //解除关联
        mPresenter.detachView()
    }
    /**
     * Pages are read from fragments2 by position, and the count is that list's size.
     */
    inner class MyPagerAdapter(fm: androidx.fragment.app.FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return fragments2!!.size
        }

        override fun getItem(position: Int): Fragment {

            return  this@ConsultFragment.fragments2!![position]
        }
    }
}
