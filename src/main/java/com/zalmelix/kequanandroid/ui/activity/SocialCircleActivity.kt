/*
 * Shows the user's posted social circles on three ViewPager pages under approved, pending and
 * failed review tabs. The three fragments are created once in initView and kept both in their own
 * fields and in the fragments list that the inner adapter reads by position, so list order sets
 * page order. Selecting a tab stores its position in num1 and asks the matching fragment to reload
 * through setNewData, and onRestart repeats that reload for the current tab. The presenter is
 * attached when the object is built and detached in onDestroy.
 */
package com.zalmelix.kequanandroid.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.SocialCircleContract
import com.zalmelix.kequanandroid.mvp.presenter.SocialCirclePresenter
import com.zalmelix.kequanandroid.ui.fragment.Social1Fragment
import com.zalmelix.kequanandroid.ui.fragment.Social2Fragment
import com.zalmelix.kequanandroid.ui.fragment.Social3Fragment
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils
import kotlinx.android.synthetic.main.activity_social_circle.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class SocialCircleActivity : BaseActivity(), SocialCircleContract.View {

    //    成功 fragment
    private var fragment1: Social1Fragment? = null
    //    审核中fragment
    private var fragment2: Social2Fragment? = null
    //    失败fragment
    private var fragment3: Social3Fragment? = null

    /**
     * Index of the selected tab, used by setNewData and onRestart to pick the page to reload; it
     * stays 0 until a tab is selected.
     */
    var num1: Int = 0

    private val mPresenter: SocialCirclePresenter by lazy { SocialCirclePresenter(this) }

    /**
     * Called by the presenter with a message; only the approved-review page is reloaded, whichever
     * tab is showing.
     */
    override fun setData(info: String) {
        ToastUtils.myToast(info, this)
        fragment1?.updata()
    }

    init {
        // Runs during construction, so the lazy presenter is built and attached before any
        // lifecycle callback.
        mPresenter.attachView(this)
    }

    val fragments: MutableList<Fragment>? = arrayListOf()

    var applyId = ""

    var activityId = ""

    override fun initData() {

    }

    override fun initView() {

        iv_left.onClick { finish() }
        tv_title.text = "我发布的社圈"

        fragment1 = Social1Fragment()
        fragment2 = Social2Fragment()
        fragment3 = Social3Fragment()

        // The order of these adds sets the pages: index 0 is the approved page, 1 pending and 2
        // failed.
        fragments?.add(fragment1!!)
        fragments?.add(fragment2!!)
        fragments?.add(fragment3!!)

        val adapter = MyPagerAdapter(supportFragmentManager!!)
        //给ViewPager添加适配器
        viewpager.adapter = adapter

        //先给TabLayout设置tab(如果是固定tab)
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        //关联ViewPager和TabLayout  因为这句会把上面的tablayout设置的tab清除一下啊,所以自己要设置一下tab
        tabLayout.setupWithViewPager(viewpager)
        // Indexes 0, 1 and 2 line up with the fragments list order, so each title sits over its
        // own page.
        tabLayout.getTabAt(0)?.text = "审核通过"
        tabLayout.getTabAt(1)?.text = "审核中"
        tabLayout.getTabAt(2)?.text = "审核失败"

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                num1 = tab.position
                setNewData()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }
        })

        // With three pages, a limit of 3 keeps every fragment in memory while swiping instead of
        // destroying the ones out of view.
        viewpager.offscreenPageLimit = 3
    }

    /**
     * A num1 outside 0 to 2 matches no branch and reloads nothing.
     */
    private fun setNewData() {
        when (num1) {
            0 -> {
                fragment1?.updata()
            }
            1 -> {
                fragment2?.updata()
            }
            2 -> {
                fragment3?.updata()
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_social_circle
    }

    override fun onRestart() {
        super.onRestart()
        setNewData()
    }

    /**
     * ViewPager的适配器
     */
    inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments!![position]
        }

        override fun getCount(): Int {
            return fragments!!.size
        }
    }

    override fun start() {
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
