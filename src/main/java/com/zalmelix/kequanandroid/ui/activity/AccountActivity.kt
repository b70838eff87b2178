/*
 * Shows the user's account balance over two tabbed fragment pages and starts a withdrawal.
 * initData shows the balance from the "price" intent extra and puts the fragments into a ViewPager
 * through MyPagerAdapter. onRestart asks AccountPresenter for user info, so setData refreshes the
 * balance. start wires up tab selection and the withdraw button. The presenter is attached at
 * construction and detached in onDestroy.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.google.android.material.tabs.TabLayout
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.MyInfoBean
import com.zalmelix.kequanandroid.mvp.contract.AccountContract
import com.zalmelix.kequanandroid.mvp.presenter.AccountPresenter
import com.zalmelix.kequanandroid.ui.fragment.Account1Fragment
import com.zalmelix.kequanandroid.ui.fragment.Accpunt2Fragment
import com.zalmelix.kequanandroid.util.LoginUtils

import kotlinx.android.synthetic.main.activity_account.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class AccountActivity : BaseActivity(), AccountContract.View {

    private val mPresenter: AccountPresenter by lazy {
        AccountPresenter(this)
    }

    /**
     * Runs at construction, so the lazy presenter is created and attached before any lifecycle
     * callback can use it.
     */
    init {
        mPresenter.attachView(this)
    }

    private var fragment1: Account1Fragment? = null
    private var fragment2: Accpunt2Fragment? = null
    var num1 = 0
    /**
     * Filled in order in initData, and the adapter indexes it by page, so page 0 is
     * Account1Fragment and page 1 is Accpunt2Fragment.
     */
    val fragments: MutableList<Fragment>? = ArrayList()
    /**
     * Starts empty, so withdrawal is refused until initData or setData gives it a value.
     */
    var price9 = ""

    override fun setData(info: MyInfoBean) {
        price9 = info.userAmount
        sum_price.text = price9
    }

    override fun initView() {
        iv_left.onClick {
            finish()
        }
        tv_title.text = "我的账户"
    }

    /**
     * Returning to this screen refetches user info. The result reaches setData, which replaces
     * price9 and the balance shown.
     */
    override fun onRestart() {
        super.onRestart()
        val params = HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        mPresenter.getData("app/user/getUserInfo", params)
    }

    override fun initData() {
        txfs.onClick {
            startActivity<BindAccountActivity>()
        }


        // Callers are expected to pass the balance as the "price" string extra.
        price9 = intent.getStringExtra("price")
        sum_price.text = price9
        fragment1 = Account1Fragment()
        fragment2 = Accpunt2Fragment()
        fragments?.add(fragment1!!)
        fragments?.add(fragment2!!)

        val adapter = MyPagerAdapter(supportFragmentManager)
        viewpager.adapter = adapter
        tabLayout.addTab(tabLayout.newTab())
        tabLayout.addTab(tabLayout.newTab())
        // setupWithViewPager rebuilds the tabs from the adapter, one per page, so the labels are
        // set afterwards by index.
        tabLayout.setupWithViewPager(viewpager)
        tabLayout.getTabAt(0)?.text = "待入账"
        tabLayout.getTabAt(1)?.text = "已提现"

        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        viewpager.offscreenPageLimit = 2
    }

    override fun start() {


        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Records the selected page index, 0 or 1.
                num1 = tab.position
                setNewData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })


        tx.onClick {
            // For example, "0" shows the toast, while "12.50" opens WithdrawalActivity with extra
            // "price9". Only the exact text "0" is refused, so "0.00" passes.
            if (price9.isNotBlank() && price9 != "0") {
                startActivity<WithdrawalActivity>("price9" to price9)
            } else {
                Toast.makeText(this@AccountActivity, "没有可提现金额", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching releases the view reference the presenter holds for result delivery.
        mPresenter.detachView()
    }

    private fun setNewData() {}

    override fun layoutId(): Int {
        return R.layout.activity_account
    }

    inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // Indexes fragments by page. After initData, getCount is 2.
            return fragments!![position]
        }

        override fun getCount(): Int {
            return fragments!!.size
        }


    }

}
