/*
 * Shows the same paged, pull-to-refresh course list, but requests auditStatus 0 and sets no row
 * click handler. lazyLoad sets up the list and starts a refresh, the listeners change p and call
 * getNet, and the presenter returns each page to setData. The presenter must be attached in
 * initView before requests are made, and it is detached in onDestroy.
 */
package com.zalmelix.kequanandroid.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.CurriculumAdapter3
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.bean.CurricumBean2
import com.zalmelix.kequanandroid.mvp.contract.Curriculum3Contract
import com.zalmelix.kequanandroid.mvp.presenter.Curriculum3Presenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils
import kotlinx.android.synthetic.main.fragment_curriculum1.*

class Curriculum3Fragment : BaseFragment(), Curriculum3Contract.View {

    private val mPresenter: Curriculum3Presenter by lazy { Curriculum3Presenter(requireActivity()) }
    var list = arrayListOf<CurricumBean2>()
    var adapter: CurriculumAdapter3? = null
    // On page 1 the list is cleared and replaced. On a later page an empty result moves p back one
    // and turns off load-more.
    override fun setData(info: ArrayList<CurricumBean2>) {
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
        adapter?.setList(list)
    }

    override fun setData2(info: String) {
        ToastUtils.myToast(info, requireActivity())
        // Flips the status of the row at pdd. Nothing in this class assigns pdd, so it keeps its
        // initial value 0.
        if (list[pdd].saleStatus == "0") list[pdd].saleStatus = "1" else list[pdd].saleStatus = "0"
        adapter?.notifyItemChanged(pdd)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_curriculum1
    }

    override fun initView() {
        mPresenter.attachView(this)
    }

    var pdd = 0
    override fun lazyLoad() {
        rv.layoutManager = LinearLayoutManager(requireActivity())
        adapter = CurriculumAdapter3(list)
        rv.adapter = adapter
        adapter?.setEmptyView(R.layout.noda)

        // Refresh resets p to 1 and turns load-more back on before the new request's results
        // arrive.
        refreshLayout.setOnRefreshListener {
            p = 1
            getNet()
            refreshLayout.finishRefresh(2000)
            refreshLayout.setEnableLoadMore(true)
            //上拉加载更多是否开启
        }
        refreshLayout.setOnLoadMoreListener {
            // With fewer than 10 items the first page was short, so load-more is turned off
            // instead of requesting page p+1.
            if (list.size < 10) {
                refreshLayout.setEnableLoadMore(false)
            } else {
                p++
                getNet()
            }
            refreshLayout.finishLoadMore(2000)
        }
        refreshLayout.autoRefresh()
    }

    private fun getNet() {

        var params = HttpParams()
        params.put("token", LoginUtils.user?.token)
        // auditStatus 0 is the only request parameter that differs from the other course list
        // screen.
        params.put("auditStatus", 0)
        params.put("pageNum", p)
        mPresenter.getData("/createCourse/selectCourseOfAuditPass", params)
    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    // Lets outside code reload page 1 directly, so setData clears and refills the list.
    fun updata() {
        p = 1
        getNet()
    }
}
