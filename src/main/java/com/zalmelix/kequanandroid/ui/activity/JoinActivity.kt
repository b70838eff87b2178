/*
 * Hosts a three-page course list in a ViewPager with tabs, plus an overlay dialog for submitting a
 * count for one course. Selecting a tab stores its index in num1 and calls setNet, which asks the
 * matching fragment to reload; onRestart repeats that reload for the current tab. setF fills
 * courseId and publisherId and shows the dialog, the qd button sends them with the typed count
 * through the presenter, and setData shows the reply as a toast and hides the dialog. The
 * presenter is attached in init and detached in onDestroy.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.google.android.material.tabs.TabLayout
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.JoinContract
import com.zalmelix.kequanandroid.mvp.presenter.JoinPresenter
import com.zalmelix.kequanandroid.ui.fragment.Join1Fragment
import com.zalmelix.kequanandroid.ui.fragment.Join2Fragment
import com.zalmelix.kequanandroid.ui.fragment.Join3Fragment
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils
import kotlinx.android.synthetic.main.activity_join.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class JoinActivity : BaseActivity(), JoinContract.View {
    private val mPresenter by lazy { JoinPresenter(this) }
    private var fragment1: Join1Fragment? = null
    private var fragment2: Join2Fragment? = null
    private var fragment3: Join3Fragment? = null
    /**
     * Index of the selected tab. It starts at 0, so a refresh before any tab change goes to
     * fragment1.
     */
    var num1 = 0

    init {
        mPresenter.attachView(this)
    }

    /**
     * Callback from the presenter after the request in initData, so the dialog closes once a reply
     * arrives.
     */
    override fun setData(info: String) {
        ToastUtils.myToast(info, this)
        dialog.visibility = View.GONE
    }

    override fun initView() {
        iv_left.onClick {
            finish()
        }
        tv_title.text = "我参加的课程"
        fragment1 = Join1Fragment()
        fragment2 = Join2Fragment()
        fragment3 = Join3Fragment()
        // The order of these adds fixes the page index, which is the index the adapter and setNet
        // rely on.
        fragments?.add(fragment1!!)
        fragments?.add(fragment2!!)
        fragments?.add(fragment3!!)
        val adapter = MyPagerAdapter(supportFragmentManager!!)
        viewpager.adapter = adapter
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.setupWithViewPager(viewpager)
        //自定义选项卡样式
        tabLayout.getTabAt(0)?.text = "待上课"
        tabLayout.getTabAt(1)?.text = "待评价"
        tabLayout.getTabAt(2)?.text = "已评价"
        // With only three pages, a limit of 3 keeps every fragment alive, so updata reaches pages
        // that are not on screen.
        viewpager.offscreenPageLimit = 3
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(p0: TabLayout.Tab?) {
                num1 = p0!!.position
                setNet()
                // Relies on the tab strip being the TabLayout's first child and each tab view
                // holding its TextView at index 1. Any other structure makes these casts throw.
                val viewGroup = tabLayout.getChildAt(0) as LinearLayout
                val text = (viewGroup.getChildAt(p0.position) as LinearLayout).getChildAt(1) as TextView
                text.setTextAppearance(text.context, R.style.TabLayoutTextSize)
                text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
                val viewGroup = tabLayout.getChildAt(0) as LinearLayout
                val text = (viewGroup.getChildAt(p0!!.position) as LinearLayout).getChildAt(1) as TextView
                text.setTextAppearance(text.context, R.style.TabLayoutTextSize)
                text.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {

            }
        })
    }

    /**
     * Values of num1 outside 0 to 2 match no branch, so nothing is reloaded.
     */
    private fun setNet() {
        when (num1) {
            0 -> fragment1?.updata()
            1 -> fragment2?.updata()
            2 -> fragment3?.updata()
        }
    }

    /**
     * Reloads the visible tab when the user comes back to this activity.
     */
    override fun onRestart() {
        super.onRestart()
        setNet()
    }

    override fun initData() {
        qd.onClick {
            // The text is sent as typed, so an empty field sends an empty changeNum.
            val num = changeNum2.text.toString()
            val params = HttpParams()
            params.put("token", LoginUtils.getUser()?.token)
            params.put("courseId", courseId)
            params.put("publisherId", publisherId)
            params.put("changeNum", num)
            mPresenter.getData("/participate/presentedFlowerOfParticipant", params)
        }
        dialog.onClick {
            dialog.visibility = View.GONE
        }
        del.onClick {
            dialog.visibility = View.GONE
        }
        // Swallows clicks so they don't reach the dialog background
        lll.onClick {  }
    }

    override fun layoutId(): Int {
        return R.layout.activity_join;
    }

    override fun start() {

    }

    var courseId = ""
    var publisherId = ""

    /**
     * Clears the last typed count before showing the dialog, so a new course never starts with an
     * old value.
     */
    fun setF(courseId3: String, publisherId3: String) {
        courseId = courseId3
        publisherId = publisherId3
        changeNum2.setText("")
        dialog.visibility = View.VISIBLE
    }

    val fragments: MutableList<Fragment>? = ArrayList()

    /**
     * Declared inner so it can read the activity's fragments list; getCount equals that list's
     * size, which is three after initView.
     */
    inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments!![position]
        }

        override fun getCount(): Int {
            return fragments!!.size
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
