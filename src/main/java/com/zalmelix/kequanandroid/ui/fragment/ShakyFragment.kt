/*
 * Shows a horizontal row of categories above a two-column, paged grid of items, both loaded
 * through ShakyPresenter. lazyLoad asks for the category list. setData receives it and requests
 * page one, and setData2 merges each returned page into list2. getNet builds every item request
 * from the stored area, the selected categoryId and the page counter p. Category taps,
 * pull-to-refresh and setArea reset p to 1, and load-more advances it.
 */
package com.zalmelix.kequanandroid.ui.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.HomeAdapter2
import com.zalmelix.kequanandroid.adapter.ShopAdapter
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.bean.HomeBean
import com.zalmelix.kequanandroid.bean.SortBean
import com.zalmelix.kequanandroid.mvp.contract.ShakyContract
import com.zalmelix.kequanandroid.mvp.presenter.ShakyPresenter
import com.zalmelix.kequanandroid.ui.activity.GoodDetailActivity
import com.zalmelix.kequanandroid.ui.activity.MainActivity
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.PreferenceUtils

import kotlinx.android.synthetic.main.fragment_shaky.view.*

import org.jetbrains.anko.startActivity

class ShakyFragment : BaseFragment(), ShakyContract.View {
    override fun setData(info: ArrayList<SortBean>) {
        list.clear()
        // The leading entry has id "-1", which getNet treats as no category filter, so the grid
        // starts unfiltered.
        list.add(SortBean("全部", "", 1, "-1"))
        categoryId = "-1"
        list.addAll(info)
        adapter?.setList(list)

        // Resetting p to 1 makes setData2 clear list2 instead of appending to it.
        p = 1
        getNet()
    }

    private val mPresenter: ShakyPresenter by lazy {
        ShakyPresenter(requireActivity())
    }

    override fun setData2(info: ArrayList<HomeBean>) {
        // Page one means a fresh load, so the old items are dropped before the new ones are added.
        if (p == 1) {
            view!!.refreshLayout22.finishRefresh()

            list2.clear()
        } else {
            view!!.refreshLayout22.finishLoadMore()

            // An empty later page moves p back, so a repeat request asks for the same page, and
            // load-more is switched off.
            if (info.size == 0) {
                p = p - 1
                view!!.refreshLayout22.setEnableLoadMore(false)

            }
        }

        if (info.size > 0&&p>1) {
            // Skip a page whose last item is already at the end of the list
            if (list2[list2.size-1].id!=info[info.size-1].id){
                list2.addAll(info)
            }
        } else {
            // Page one, or an empty later page, is added as it is; an empty page adds nothing.
            list2.addAll(info)
        }

        adapter2?.setList(list2)
    }

    override fun initView() {
        mPresenter.attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shaky
    }

    fun setArea(zhu: String) {
        // getNet re-reads areaId from the "zhu" preference, so the request uses that stored value.
        areaId = zhu

        p = 1
        getNet()
    }

    var list = arrayListOf<SortBean>()
    var list2 = arrayListOf<HomeBean>()
    var adapter: ShopAdapter? = null
    var adapter2: HomeAdapter2? = null
    var asc: MainActivity? = null
    override fun lazyLoad() {
        asc = activity as MainActivity
        getFl()
        var manager = LinearLayoutManager(requireActivity())
        manager.orientation = LinearLayoutManager.HORIZONTAL
        view!!.rv1.layoutManager = manager
        view!!.rv2.layoutManager = GridLayoutManager(requireActivity(), 2)
        adapter = ShopAdapter(list)
        adapter?.setOnItemClickListener { adapter, view, i ->
            val bean = adapter.data[i] as SortBean
            for (bean1 in list) {
                // Only the tapped category keeps state 1; all others are set to 0.
                bean1.state = 0
            }
            list[i].state = 1
            adapter.notifyDataSetChanged()
            p = 1
            categoryId = bean.id
            getNet()
        }
        adapter2 = HomeAdapter2(list2)
        view!!.rv1.adapter = adapter
        view!!.rv2.adapter = adapter2
        adapter2?.setEmptyView(R.layout.noda)
        adapter2?.setOnItemClickListener { adapter, view, i ->
            val bean = adapter.data[i] as HomeBean
            requireActivity().startActivity<GoodDetailActivity>("ids" to bean.id)
        }
        view!!.refreshLayout22.setOnRefreshListener {
            p = 1
            getNet()
            // The refresh spinner is closed after a delay, and load-more is switched back on in
            // case an empty page turned it off.
            view!!.refreshLayout22.finishRefresh(2000)
            view!!.refreshLayout22.setEnableLoadMore(true)

        }
        view!!.refreshLayout22.setOnLoadMoreListener {
            // Fewer than 10 loaded items is taken as the last page. For example, 7 items switch
            // load-more off with no request, while 10 items move p from 1 to 2 and fetch again.
            if (list2.size < 10) {
                view!!.refreshLayout22.setEnableLoadMore(false)
            } else {
                p++
                getNet()
            }
            view!!.refreshLayout22.finishLoadMore(2000)
        }
    }

    var areaId = "2"
    var categoryId = ""

    private fun getNet() {
        areaId = PreferenceUtils.getString("zhu")

        var params2 = HttpParams()

        params2.put("token", LoginUtils.getUser()?.token)

        // An empty or blank stored area falls back to "2".
        if (areaId.isNullOrBlank()) {
            areaId = "2"
        }
        params2.put("areaId", areaId)
        params2.put("recommend", 0)

        if (categoryId != "-1") {
            params2.put("categoryId", categoryId)

        }

        // pageNum is 1-based and follows p, which refresh, category taps and empty pages keep in
        // step.
        params2.put("pageNum", this.p)
        mPresenter.getData2("/course/courseListOnHomepage", params2)

    }

    private fun getFl() {

        var params = HttpParams()

        params.put("token", LoginUtils.getUser()?.token)

        mPresenter.getData("/course/selectCourseCategoryList", params)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here stops later presenter callbacks from reaching this fragment.
        mPresenter.detachView()
    }
}
