/*
 * Shows a course's evaluations as a paged list with pull-to-refresh and load-more. setid and
 * getNet4 reset to page 1, and getNet sends token, course id and page number to the presenter,
 * which answers through setData. setData replaces the rows on page 1 and appends them on later
 * pages, then hands the shared list to the adapter. The page counter p is shared by the load-more
 * listener, setData and both reload methods.
 */
package com.zaltetia.kequan.ui.fragment

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.EvaluateInfo
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.PJAdapter
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.mvp.contract.Goods3Contract
import com.zalmelix.kequanandroid.mvp.presenter.Goods3Presenter
import com.zalmelix.kequanandroid.ui.activity.GoodDetailActivity
import com.zalmelix.kequanandroid.util.LoginUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class Goods3Fragment : BaseFragment(), Goods3Contract.View {

    override fun initView() {
        mPresenter.attachView(this@Goods3Fragment)

    }

    /**
     * Lazy, so requireActivity runs only on first use, when the fragment must already be attached.
     */
    private val mPresenter by lazy {
        Goods3Presenter(requireActivity())
    }

    var ac: GoodDetailActivity? = null

    override fun setData(info: ArrayList<EvaluateInfo>) {
        if (p == 1) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            list.clear()
        } else {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            if (info.size == 0) {
                // No more results: step back to the last loaded page
                p--
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
            }
        }
        list.addAll(info)
        // Until lazyLoad builds the adapter, rows still collect in list, and that adapter starts
        // from them.
        adapter?.setList(list)
    }

    var adapter: PJAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_goods3


    override fun lazyLoad() {
        // Throws unless the host activity is a GoodDetailActivity.
        ac = activity as GoodDetailActivity
        val rv = view!!.findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(requireActivity())
        adapter = PJAdapter(list)
        view!!.findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter?.setEmptyView(R.layout.noda)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // Fewer than a full page means there is nothing more to load
            if (list.size < 10) {
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .setEnableLoadMore(false)
            } else {
                // With 10 rows from page 1, this requests page 2; if it comes back empty, setData
                // steps p back to 1 and turns load-more off.
                p = p + 1
                getNet()
            }
            // Ends the load-more animation after 2000 ms, whether or not a request was sent.
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(2000)
        }
    }

    var list = arrayListOf<EvaluateInfo>()

    fun getNet() {
        val params = HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        params.put("courseId", ids)
        params.put("pageNum", p)

        mPresenter.getData("/course/selectCourseEvaluateList", params)
    }

    var ids=""
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    fun setid(ids2: String) {
        ids = ids2
        // Resetting to page 1 makes setData clear the old course's evaluations before adding the
        // new ones, which may have further pages.
        p = 1
        // Before the view exists, nothing is re-enabled and only the request is sent.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)
        getNet()

    }

    fun sethua(flowerTotal: String) = whenLoaded {
        view!!.findViewById<TextView>(R.id.hua).text = "收获" + flowerTotal + "个小红花"
    }

    /**
     * Reloads the current course from page 1 without changing ids.
     */
    fun getNet4() {

        p = 1
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(true)
        getNet()
    }

}
