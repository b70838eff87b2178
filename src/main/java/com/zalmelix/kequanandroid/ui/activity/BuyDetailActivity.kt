/*
 * Shows a course purchase detail screen: a list with a header view, filled by BuyDetailAdapter
 * from four placeholder rows. BuyDetailPresenter is attached during construction and detached in
 * onDestroy, but setData and start do nothing, so nothing loaded here changes the list.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.BuyDetailAdapter
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.BuyDetailContract
import com.zalmelix.kequanandroid.mvp.presenter.BuyDetailPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick

class BuyDetailActivity : BaseActivity(), BuyDetailContract.View {
    private val mPresenter: BuyDetailPresenter by lazy { BuyDetailPresenter(this) }

    init {
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int = R.layout.activity_buy_detail
    lateinit var adapter: BuyDetailAdapter
    /**
     * Four empty strings, so the adapter renders four rows below the header.
     */
    var list=arrayListOf("","","","")

    override fun initView() {
        findViewById<ImageView>(R.id.iv_left).onClick {
            finish()
        }
        this.findViewById<TextView>(R.id.tv_title).text="课程购买详情"
    }

    override fun initData() {
        // The layout manager is set before the adapter is attached, and the header is added before
        // the adapter is assigned.
        this.findViewById<RecyclerView>(R.id.rv).layoutManager=LinearLayoutManager(this)
        adapter= BuyDetailAdapter(list)
        adapter.addHeaderView(getHead())
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
    }
    override fun start() {

    }
    private fun getHead(): View {
        // Inflated with a null parent, so the adapter receives a detached view to use as its
        // header.
        return View.inflate(this, R.layout.head3, null)
    }
    override fun setData(info: String) {

    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
