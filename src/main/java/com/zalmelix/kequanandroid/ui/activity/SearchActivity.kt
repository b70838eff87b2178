/*
 * Shows course search results in a two-column grid, with pull-to-refresh and paged load-more.
 * initView wires the listeners and makes the first request. getNet sends the province name, search
 * text and p to the presenter, which hands results back through setData. setData either replaces
 * the shared list or appends to it before passing it to the adapter. The presenter is attached at
 * construction and detached in onDestroy.
 */
package com.zalmelix.kequanandroid.ui.activity

import androidx.recyclerview.widget.GridLayoutManager

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.HomeAdapter2
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.HomeBean
import com.zalmelix.kequanandroid.mvp.contract.SearchContract
import com.zalmelix.kequanandroid.mvp.presenter.SearchPresenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils

import kotlinx.android.synthetic.main.activity_search.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class SearchActivity : BaseActivity(), SearchContract.View {
    private val mPresenter by lazy { SearchPresenter(this) }

    init {
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_search
    }

    override fun initData() {
    }

    override fun start() {
    }

    lateinit var adapter: HomeAdapter2
    var list: ArrayList<HomeBean> = ArrayList()
    var provinceName: String = ""
    var searchValue: String = ""

    /**
     * When p is 1 the results replace the list; otherwise they are appended, and an empty later
     * page undoes the increment (p 3 returns to 2) and stops further load-more.
     */
    override fun setData(info: ArrayList<HomeBean>) {
        if (p == 1) {
            refreshLayout.finishRefresh()
            list.clear()
        } else {
            refreshLayout.finishLoadMore()
            if (info.size == 0) {
                p--
                refreshLayout.setEnableLoadMore(false)
            }
        }
        list.addAll(info)
        // The same list object was given to the adapter in initView, so it always holds every page
        // loaded so far.
        adapter.setList(list)
    }

    override fun initView() {
        gb.onClick { finish() }
        del.onClick { ss.setText(""); searchValue = "" }
        provinceName = intent.getStringExtra("provinceName")
        adapter = HomeAdapter2(list)
        rv.layoutManager = GridLayoutManager(this, 2)
        rv.adapter = adapter
        adapter.setEmptyView(R.layout.noda)
        adapter.setOnItemClickListener { adapter, _, i ->
            val bean = adapter.data[i] as HomeBean
            startActivity<GoodDetailActivity>("ids" to bean.id)
        }
        refreshLayout.setOnRefreshListener {
            p = 1
            getNet()
            refreshLayout.finishRefresh(2000)
            refreshLayout.setEnableLoadMore(true)
        }
        refreshLayout.setOnLoadMoreListener {
            // With fewer than 10 items loaded, no next page is asked for: 7 items only disables
            // load-more, while 10 or more advances p and fetches.
            if (list.size < 10) {
                refreshLayout.setEnableLoadMore(false)
            } else {
                p++
                getNet()

            }
            refreshLayout.finishLoadMore(2000)
        }
        seach.onClick {
            searchValue = ss.text.toString()
            if (searchValue.isBlank()) ToastUtils.myToast("搜索内容不能为空", this@SearchActivity)
            else {
                hideKeyboard(this@SearchActivity)
                // Starting the refresh set up above resets p to 1 and fetches again with the new
                // search text.
                refreshLayout.autoRefresh()
            }
        }
        p = 1
        getNet()
    }

    private fun getNet(){
        val params = HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        params.put("areaId", provinceName)
        params.put("recommend", 0)
        params.put("pageNum", p)
        // The filter is sent only when non-blank, so clearing the text lists courses without a
        // search term.
        if (!searchValue.isBlank()) params.put("searchValue", searchValue)
        mPresenter.getData("/course/courseListOnHomepage", params)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
