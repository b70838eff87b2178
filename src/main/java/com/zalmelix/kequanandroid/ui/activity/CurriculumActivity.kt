/*
 * Hosts four course-list fragments in a ViewPager linked to a TabLayout, and asks the fragment of
 * the selected tab to refresh. initData builds the fragments into the shared fragments list that
 * MyPagerAdapter reads. start registers the tab listener that records the position in num1.
 * setNewData dispatches on num1, and onRestart reuses it so that returning to the screen refreshes
 * the current tab. The presenter is attached when the activity is constructed and detached in
 * onDestroy.
 */
package com.zalmelix.kequanandroid.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.google.android.material.tabs.TabLayout
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.CurriculumContract
import com.zalmelix.kequanandroid.mvp.presenter.CurriculumPresenter
import com.zalmelix.kequanandroid.ui.fragment.Curriculum1Fragment
import com.zalmelix.kequanandroid.ui.fragment.Curriculum2Fragment
import com.zalmelix.kequanandroid.ui.fragment.Curriculum3Fragment
import com.zalmelix.kequanandroid.ui.fragment.Curriculum4Fragment

import kotlinx.android.synthetic.main.activity_curriculum.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class CurriculumActivity : BaseActivity() ,CurriculumContract.View{
    /**
     * Created on first access, which is the init block below, so the presenter exists before any
     * lifecycle callback runs.
     */
    private val mPresenter by lazy { CurriculumPresenter(this) }

    private var fragment1 : Curriculum1Fragment?=null
    private var fragment2 : Curriculum2Fragment?=null
    private var fragment3 : Curriculum3Fragment?=null
    private var fragment4 : Curriculum4Fragment?=null
    /**
     * Index of the last selected tab, from 0 to 3; it stays 0 until a tab is selected, so an early
     * onRestart refreshes the first fragment.
     */
    var num1 :Int=0
    init {
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_curriculum
    }

    override fun initView() {
        iv_left.onClick { finish() }
        tv_title.text="我创建的课程"
    }

    /**
     * Shared page list; initData must fill it before the adapter is asked for pages, because
     * getItem indexes it directly.
     */
    val fragments : MutableList<Fragment> ?= ArrayList()

    override fun initData() {
        fragment1 =Curriculum1Fragment()
        fragment2=Curriculum2Fragment()
        fragment3=Curriculum3Fragment()
        fragment4=Curriculum4Fragment()

        fragments?.add(fragment1!!)
        fragments?.add(fragment2!!)
        fragments?.add(fragment3!!)
        fragments?.add(fragment4!!)

        // The adapter reads the activity's fragments list, so pages appear in the order they were
        // added above.
        val adapter = MyPagerAdapter(supportFragmentManager!!)
        viewpager.setAdapter(adapter)

        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())

         // 解决tablayout和viewpager联动
        tabLayout.setupWithViewPager(viewpager)
        // Titles are set after setupWithViewPager, which fills the tab strip from the adapter;
        // getTabAt returns null for a missing index, hence the safe calls.
        tabLayout.getTabAt(0)?.setText("待上课")
        tabLayout.getTabAt(1)?.setText("审核通过")
        tabLayout.getTabAt(2)?.setText("审核中")
        tabLayout.getTabAt(3)?.setText("审核失败")
        // 设置至少缓存多少个界面
        viewpager.setOffscreenPageLimit(4)

    }

    override fun start() {
        tabLayout.addOnTabSelectedListener( object  : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            // Only a new selection triggers a refresh; reselecting the current tab does nothing.
            override fun onTabSelected(tab: TabLayout.Tab) {
                num1 = tab.getPosition()
                setNewData()
            }
        } )
    }
    // Refreshes the fragment of the currently selected tab
    private fun setNewData(){
        // A position outside 0 to 3 matches no branch and refreshes nothing, and a fragment that
        // is still null is skipped by the safe call.
        when(num1){
            0 ->{
                fragment1?.updata()
            }
            1 ->{
                fragment2?.updata()
            }
            2 ->{
                fragment3?.updata()
            }
            3 ->{
                fragment4?.updata()
            }
        }
    }
    override fun setData(info: String) {

    }

    /**
     * Runs when the stopped activity comes back to the foreground, so the visible tab reloads its
     * data after another screen closes.
     */
    override fun onRestart() {
        super.onRestart()
        setNewData()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
    /**
     * Serves pages straight from the fragments list, with each position equal to the list index.
     */
    inner class MyPagerAdapter : FragmentPagerAdapter{

        constructor(fm: FragmentManager):super(fm){

        }
        override fun getItem(position: Int): Fragment {
            return fragments!!.get(position)
        }

        override fun getCount(): Int {
            return fragments!!.size
        }
    }
}
