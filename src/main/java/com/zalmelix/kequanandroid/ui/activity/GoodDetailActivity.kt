/*
 * Shows one course's details and lets the user pick a date and then a time slot before opening
 * sign-up with that slot. initData reads the course id from the "ids" extra and asks the presenter
 * for the course's dates, which return through setData2 into list2. Choosing a date with xz
 * requests that date's slots, which return through setData3 and replace the grid's list. start
 * requests the course details, which return through setData into the header views and both
 * fragments. The pm button only moves on once a slot has set courseTimeId, and the presenter stays
 * attached from construction until onDestroy.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.graphics.Typeface
import android.os.Build
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.tabs.TabLayout
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.GoodsBean
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.TimeAadpter222
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.QuantumX
import com.zalmelix.kequanandroid.bean.TimeBean
import com.zalmelix.kequanandroid.mvp.contract.GoodDetailContract
import com.zalmelix.kequanandroid.mvp.presenter.GoodDetailPresenter
import com.zalmelix.kequanandroid.ui.fragment.Goods2Fragment
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.TimeCallBack
import com.zalmelix.kequanandroid.util.TimeCheckUtils
import com.zalmelix.kequanandroid.util.XImage
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils
import com.zaltetia.kequan.ui.fragment.Goods3Fragment

import kotlinx.android.synthetic.main.activity_good_detail.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class GoodDetailActivity : BaseActivity(), GoodDetailContract.View{

    private var fragment1: Goods2Fragment? = null
    private var fragment2: Goods3Fragment? = null
    /**
     * Reading mPresenter in the init block builds the lazy presenter during construction, so it is
     * attached before any lifecycle callback sends a request.
     */
    private val mPresenter: GoodDetailPresenter by lazy { GoodDetailPresenter(this) }
    init { mPresenter.attachView(this as GoodDetailContract.View) }

    lateinit var adapter: TimeAadpter222
    var bean4:GoodsBean? = null
    val fragments: MutableList<Fragment>? = ArrayList()
    /**
     * This is the list the slot grid shows; setData3 swaps in a new list object and hands it to
     * the adapter.
     */
    var  list: java.util.ArrayList<QuantumX> = java.util.ArrayList<QuantumX>() //选择的课程时间
    /**
     * These are the beginDate strings offered by the date chooser that xz opens.
     */
    var  list2: java.util.ArrayList<String> = java.util.ArrayList<String>()
    var  ids: String = ""
    var  courseStartTime: String = ""
    var  courseEndTime: String = ""
    /**
     * An empty value means no slot is chosen, and the pm button refuses to continue until one is.
     */
    var  courseTimeId: String = ""

    /**
     * The fragments only receive the data if initData has already created them; otherwise they are
     * skipped.
     */
    override fun setData(info: GoodsBean) {
        bean4 = info
        XImage.loadImage(iamge, info.coursePic, 1)
        bt.text = info.courseName
        price.text = "¥" + info.coursePrice
        price2.text = info.coursePrice
        tiem.text = "授课时长:${info.courseHour}小时"
        fl.text = "课程分类:${info.categoryName}"
        // Only "1" counts as offline; any other value, null included, shows online.
        if(info.courseType == "1"){
            xx.text = "课程类型：线下"
        }else{
            xx.text = "课程类型：线上"
        }
        if (fragment1!=null) {
            fragment1!!.setData2(info.coursePhotoList,info.courseIntro)
        }
        if (fragment2!=null) {
            fragment2!!.sethua(info.flowerTotal)
        }
    }

    override fun setData2(info: java.util.ArrayList<TimeBean>) {
       //动态获取时间
        list2.clear()
       // Each entry contributes its beginDate, in the order the server returned them.
       for(x in info){
           list2.add(x.beginDate)
       }
    }

    override fun setData3(info: java.util.ArrayList<QuantumX>) {
       list.clear()
       // No slot of the new date is chosen yet.
       courseTimeId = ""
       // The old list is cleared first and then replaced, so the adapter shows only the new date's
       // slots.
       list = info
       adapter.setNewData(list)
    }

    override fun initView() {
        iv_left.onClick {
            finish()
        }

        tv_title.text = "课程详情"
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {
        ids = intent.getStringExtra("ids")
        gettime()

        xz.onClick {
            val instance = TimeCheckUtils.newInstance()
            // The callback ignores s and re-reads xz's text, which becomes the beginDate of the
            // slot request.
            instance.getChoose(this@GoodDetailActivity,list2, xz,object : TimeCallBack{
                override fun onSuccess(s: String?) {
                    gettime2(xz.text.toString())
                }
            })
        }
        // The slots are laid out three per row.
        rv6.layoutManager = GridLayoutManager(this, 3)
        adapter = TimeAadpter222(list).apply {
            rv6.adapter = this
            // A slot with disabled "1" only shows a toast. Otherwise every slot is reset to state
            // 0 and the tapped one set to 1, so exactly one slot is marked. Tapping position 2 of
            // five slots leaves only list[2] at state 1, and its id and times are stored for
            // sign-up.
            setOnItemClickListener{ _, view, position ->
                if(list[position].disabled == "1"){
                    ToastUtils.myToast("时间已过期",this@GoodDetailActivity)
                }else{
                    for (x in list){
                        x.state = 0
                    }
                    list[position].state = 1
                    courseTimeId = list[position].id
                    courseStartTime = list[position].startTime
                    courseEndTime = list[position].endTime
                    notifyDataSetChanged()
                }
            }
        }

        fragment1 = Goods2Fragment()
        fragment2 = Goods3Fragment()

        fragments?.add(fragment1!!)
        fragments?.add(fragment2!!)
        // This local adapter shadows the slot adapter field and only drives the pager.
        val adapter = MyPagerAdapter (supportFragmentManager)
        viewpager.adapter = adapter

        //设置TabLayout 和ViewPager 相关联
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        // setupWithViewPager rebuilds the tabs from the pager adapter, and MyPagerAdapter gives no
        // page titles, so the titles are set afterwards.
        tabLayout.setupWithViewPager(viewpager)
        //设置选项卡的文本
        tabLayout.getTabAt(0)?.text = "课程详情"
        tabLayout.getTabAt(1)?.text = "课程评价"

       // 设置viewpager 切换左右两边页面　缓加载个数
        viewpager.offscreenPageLimit =  2
        // This reaches into TabLayout's internal views: child 0 is the tab strip, and child 1 of
        // each tab view is its label. The first tab starts selected, so its label is bolded here.
        val mTabStrip = tabLayout.getChildAt(0) as LinearLayout
        val mTabView = mTabStrip.getChildAt(0) as LinearLayout
        var mTextView = mTabView.getChildAt(1) as TextView
        mTextView.setTextAppearance(mTextView.context, R.style.TabLayoutTextSize)
        mTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)


        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            // A tab that loses selection goes back to normal weight.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val mTabStrips = tabLayout.getChildAt(0) as LinearLayout
                val mTabViews = mTabStrips.getChildAt(tab!!.position) as LinearLayout
                val mTextViews = mTabViews.getChildAt(1) as TextView
                mTextViews.setTextAppearance(mTextViews.context, R.style.TabLayoutTextSize)
                mTextViews.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }

            // Each time the evaluation tab (position 1) is selected, the fragment is given the
            // course id again.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                //动态设置编辑  fragemnet2  的ID
                if (tab?.position == 1){
                    fragment2?.setid(ids)
                }
                val mTabStrips = tabLayout.getChildAt(0) as LinearLayout
                val mTabViews = mTabStrips.getChildAt(tab!!.position) as LinearLayout
                val mTextViews = mTabViews.getChildAt(1) as TextView
                mTextViews.setTextAppearance(mTextViews.context, R.style.TabLayoutTextSize)
                mTextViews.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        })

    }

    /**
     * The dates come back through setData2.
     */
    private fun gettime() {
        val params = HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        params.put("courseId", ids)
        mPresenter.getData2("/course/selectDateInCourseByCourseId", params)
    }
    /**
     * The slots for the date come back through setData3.
     */
    fun gettime2(st:String) {
        val params = HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        params.put("courseId", ids)
        params.put("beginDate", st)
        mPresenter.getData3("/course/selectTimeQuantumByDateAndCourseId", params)
    }
    /**
     * Pages map one-to-one onto fragments, so there are exactly two pages: details and
     * evaluations.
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
        pm.onClick {
            if(courseTimeId.isNullOrBlank()){
                Toast.makeText(this@GoodDetailActivity,"请选择上课时间",Toast.LENGTH_SHORT).show()
            }else{
                // bean4 is still null if the details request has not answered yet.
                startActivity<SignUpActivity>(
                        "courseTimeId" to courseTimeId,
                        "courseStartTime" to courseStartTime,
                        "ids" to ids,
                        "courseEndTime" to courseEndTime,
                        "bean" to bean4
                )
            }

        }

        // The course details come back through setData.
        val params = HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        params.put("courseId", ids)
        mPresenter.getData("/course/selectCourseDetails", params)
    }

    /**
     * 销毁表示层的资源
     */
    override fun onDestroy() {
        super.onDestroy()
        // Detaching after the activity is destroyed means later presenter results no longer reach
        // this view.
        mPresenter.detachView()
    }
    override fun layoutId(): Int = R.layout.activity_good_detail

}
