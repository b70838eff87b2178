/*
 * Builds a shop screen with an address label, a publish button and a two-page ViewPager linked to
 * a TabLayout. All view setup happens in lazyLoad. It fills the label from stored preferences and
 * adds the two child pages to the shared fragments list, which MyPagerAdapter reads by index. An
 * EventBus handler for code 1991 refreshes the label and passes the stored area to the first page.
 * The presenter is attached in initView and detached in onDestroy.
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
import com.zalmelix.kequanandroid.mvp.contract.ShopContract
import com.zalmelix.kequanandroid.mvp.presenter.ShopPresenter
import com.zalmelix.kequanandroid.ui.activity.AddressActivity
import com.zalmelix.kequanandroid.ui.activity.LoginActivity
import com.zalmelix.kequanandroid.ui.activity.ReleaseActivity
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.PreferenceUtils
import com.zalmelix.kequanandroid.util.eventBus.Event
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class ShopFragment : BaseFragment(), ShopContract.View {
    override fun setData(info: String) {}

    /**
     * Kept as a field so onEvent can push a new area into this page. It stays null until lazyLoad
     * runs, hence the safe call there.
     */
    private var fragment1: KcFragment? = null
    private var fragment2: Message2Fragment? = null

    override fun initView() {
        mPresenter.attachView(this)

    }

    override fun lazyLoad() {
        // "zhu" only gates the update, while the label shows "zhu2". If "zhu" is blank, the label
        // keeps its layout text.
        val zhu = PreferenceUtils.getString("zhu")
        if (zhu.isNullOrBlank()) {
        } else {
            val zhu2 = PreferenceUtils.getString("zhu2")
            view!!.findViewById<TextView>(R.id.adr9098).text = zhu2
        }

        view!!.findViewById<TextView>(R.id.adr9098).onClick {
            AnkoInternals.internalStartActivity(requireActivity(), AddressActivity::class.java, arrayOf())
        }

        // Publishing requires login. Users who are not logged in go to LoginActivity instead of
        // ReleaseActivity.
        view!!.findViewById<TextView>(R.id.fb)!!.onClick {
            if (LoginUtils.isLogin()) {
                AnkoInternals.internalStartActivity(requireActivity(), ReleaseActivity::class.java, arrayOf())
            } else {
                AnkoInternals.internalStartActivity(requireActivity(), LoginActivity::class.java, arrayOf())
            }

        }

        fragment1 = KcFragment()
        fragment2 = Message2Fragment()

        // The order of adding fixes the page order: index 0 is KcFragment and index 1 is
        // Message2Fragment. This matches the tab titles set below.
        fragments?.add(fragment1!!)
        fragments?.add(fragment2!!)


        val mFragmentManager = activity?.supportFragmentManager
        val mAdapter = MyPagerAdapter(fm = mFragmentManager!!)
        view!!.findViewById<ViewPager>(R.id.viewpager)!!.adapter = mAdapter
        view!!.findViewById<TabLayout>(R.id.tabLayout)!!.addTab(view!!.findViewById<TabLayout>(R.id.tabLayout)!!.newTab())
        view!!.findViewById<TabLayout>(R.id.tabLayout)!!.addTab(view!!.findViewById<TabLayout>(R.id.tabLayout)!!.newTab())
        // setupWithViewPager rebuilds the tabs from the adapter, which gives no page titles. That
        // is why the titles are set afterwards through getTabAt.
        view!!.findViewById<TabLayout>(R.id.tabLayout)!!.setupWithViewPager(view!!.findViewById<ViewPager>(R.id.viewpager))
        view!!.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(0)?.text = "活动"
        view!!.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)?.text = "消息"

        // A limit of 2 with only two pages keeps both pages alive while swiping.
        view!!.findViewById<ViewPager>(R.id.viewpager)!!.offscreenPageLimit = 2
        // This reaches into TabLayout's internal views: child 0 is the tab strip, each tab is a
        // LinearLayout, and that tab's child 1 is its title TextView. Tab 0 is bolded here because
        // the listener only reacts to later selection changes.
        val linearLayout = view!!.findViewById<TabLayout>(R.id.tabLayout)!!
                .getChildAt(0) as LinearLayout
        val tabLayout = linearLayout.getChildAt(0) as LinearLayout

        val title1 = tabLayout.getChildAt(1) as TextView
        //设置选中的字体大小
        title1.setTextAppearance(title1.context, R.style.TabLayoutTextSize)
        title1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)


        view!!.findViewById<TabLayout>(R.id.tabLayout)!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                val linearLayout = view!!.findViewById<TabLayout>(R.id.tabLayout)!!
                        .getChildAt(0) as LinearLayout
                // The tab's position indexes the strip directly. For example, selecting tab 1
                // restyles the strip's second child.
                val tabLayout = linearLayout.getChildAt(tab!!.position) as LinearLayout
                val title1 = tabLayout.getChildAt(1) as TextView
                //设置选中的字体大小
                title1.setTextAppearance(title1.context, R.style.TabLayoutTextSize)
                title1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

                val linearLayout = view!!.findViewById<TabLayout>(R.id.tabLayout)!!
                        .getChildAt(0) as LinearLayout
                val tabLayout = linearLayout.getChildAt(tab!!.position) as LinearLayout
                val title1 = tabLayout.getChildAt(1) as TextView

                //设置 未选中 的Tab字体的样式--正常
                title1.setTextAppearance(title1.context, R.style.TabLayoutTextSize)
                // Same text appearance but normal weight, so only the selected title stays bold.
                title1.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })


    }

    /**
     * Runs on the main thread because it touches views. Only events with code 1991 are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: Event) {
        if (messageEvent.code == 1991) {
            val zhu = PreferenceUtils.getString("zhu")
            if (zhu.isNullOrBlank()) {
            } else {
                val zhu2 = PreferenceUtils.getString("zhu2")
                view!!.findViewById<TextView>(R.id.adr9098).text = zhu2
                // The page receives the raw "zhu" value, while the label shows "zhu2".
                fragment1?.setArea(zhu)
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initView.
        mPresenter.detachView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop
    }


    /**
     * Lazy, so requireActivity is called only when the presenter is first used in initView, after
     * the fragment is attached.
     */
    private val mPresenter by lazy {
        ShopPresenter(requireActivity())
    }

    val fragments: MutableList<Fragment>? = mutableListOf()

    //ViewPager适配器
    inner class MyPagerAdapter(fm: FragmentManager) :
            FragmentPagerAdapter(fm) {

        // Indexes the shared list directly, so position must be below its size, which getCount
        // reports.
        override fun getItem(position: Int): Fragment {
            return fragments!!.get(position)

        }

        override fun getCount(): Int {
            return fragments!!.size
        }
    }
}
