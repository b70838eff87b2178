/*
 * Shows a paged list of course entries requested with order status 4, which a presenter fetches
 * and hands back through setData. The page counter p drives both the request and how setData
 * merges results: page 1 replaces the list, later pages append to it. Pull-to-refresh, load-more
 * and updata all end in getNet. Tapping an item opens a detail screen, and tapping its sj view is
 * passed to the host, which must be a JoinActivity.
 */
package com.zalmelix.kequanandroid.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.JoinAdapter12
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.bean.JoinBean
import com.zalmelix.kequanandroid.mvp.contract.Join3Contract
import com.zalmelix.kequanandroid.mvp.presenter.Join3Presenter
import com.zalmelix.kequanandroid.ui.activity.Goods3DetailActivity
import com.zalmelix.kequanandroid.ui.activity.JoinActivity
import com.zalmelix.kequanandroid.util.LoginUtils
import kotlinx.android.synthetic.main.fragment_join3.view.*
import org.jetbrains.anko.startActivity

class Join3Fragment : BaseFragment(), Join3Contract.View {

    private val mPresenter by lazy { Join3Presenter(requireActivity()) }

    override fun setData(info: ArrayList<JoinBean>) {
        // A first-page response replaces the rows, so a refresh does not duplicate what was
        // already shown.
        if (p == 1) {
            view!!.refreshLayout.finishRefresh()
            list.clear()
        } else {
            view!!.refreshLayout.finishLoadMore()
            if (info.size == 0) {
                // An empty later page means the data is used up: p steps back so a retry asks for
                // the same page, and load-more is turned off.
                p--
                view!!.refreshLayout.setEnableLoadMore(false)
            }
        }
        list.addAll(info)
        adapter?.setList(list)
    }

    var adapter: JoinAdapter12? = null

    var list = ArrayList<JoinBean>()

    override fun initView() {
        mPresenter.attachView(this)

    }

    override fun lazyLoad() {
        val ref = activity as JoinActivity

        view!!.findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(requireActivity())
        // The adapter is given the same list that setData fills.
        adapter = JoinAdapter12(list)
        view!!.findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter?.setEmptyView(R.layout.noda)
        adapter?.setOnItemClickListener { _, _, i ->
            requireActivity().startActivity<Goods3DetailActivity>(
                "courseId" to list[i].id,
                "orderId" to list[i].orderId
            )
        }
        adapter?.setOnItemChildClickListener { adapter, view, i ->
            val bean = adapter.data[i] as JoinBean
            when (view.id) {
                R.id.sj -> ref.setF(bean.id, bean.publisherId)
            }
        }
        view!!.refreshLayout.setOnRefreshListener {
            p = 1
            getNet()
            view!!.refreshLayout.finishRefresh(2000)
            view!!.refreshLayout.setEnableLoadMore(true)
        }
        view!!.refreshLayout.setOnLoadMoreListener {
            // Fewer than 10 rows is taken to mean everything is loaded, so no next page is asked
            // for; with 7 rows, load-more is just disabled.
            if (list.size < 10) {
                view!!.refreshLayout.setEnableLoadMore(false)
            } else {
                p++
                getNet()
            }
            view!!.refreshLayout.finishLoadMore(2000)
        }
    }

    private fun getNet() {
        val parmas = HttpParams()
        parmas.put("token", LoginUtils.user?.token)
        parmas.put("orderStatus", 4)
        parmas.put("pageNum", p)
        mPresenter.getData("/participate/selectUnEvaluateCourseList", parmas)
    }

    override fun getLayoutId(): Int = R.layout.fragment_join3

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the attachView call in initView.
        mPresenter.detachView()
    }

    fun updata() {
        p = 1
        getNet()
    }
}
