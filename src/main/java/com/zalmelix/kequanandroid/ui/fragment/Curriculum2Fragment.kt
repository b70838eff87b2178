/*
 * Shows a paged, pull-to-refresh list of courses requested with auditStatus 1, and lets the user
 * switch a course between its two sale states after a confirmation dialog. lazyLoad sets up the
 * list and listeners, then starts a refresh. The refresh and load-more listeners change the page
 * number p and call getNet, and the presenter delivers each page to setData. A row button click
 * stores the row index in pdd and sends the change through getData2. setData2 then flips that
 * row's status locally. initView attaches the presenter before any request is made, and onDestroy
 * detaches it.
 */
package com.zalmelix.kequanandroid.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.CurriculumAdapter2
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.bean.CurricumBean2
import com.zalmelix.kequanandroid.mvp.contract.Curriculum2Contract
import com.zalmelix.kequanandroid.mvp.presenter.Curriculum2Presenter
import com.zalmelix.kequanandroid.util.DialogCallBack
import com.zalmelix.kequanandroid.util.DialogUtils
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils
import kotlinx.android.synthetic.main.fragment_curriculum1.*

class Curriculum2Fragment : BaseFragment(), Curriculum2Contract.View {

    private val mPresenter: Curriculum2Presenter by lazy { Curriculum2Presenter(requireActivity()) }
    // One list instance is shared with the adapter: page 1 replaces its contents and later pages
    // are appended to it.
    var list = arrayListOf<CurricumBean2>()
    var adapter: CurriculumAdapter2? = null
    override fun setData(info: ArrayList<CurricumBean2>) {
        // p == 1 means a refresh. For example, p=1 with 8 items replaces the list with those 8.
        // p=3 with 0 items moves p back to 2 and turns off load-more, so the empty page is not
        // counted as loaded.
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
        // This runs after the branch, so an empty later page leaves the list contents unchanged.
        list.addAll(info)
        adapter?.setList(list)
    }

    override fun setData2(info: String) {
        ToastUtils.myToast(info, requireActivity())
        // Updates the row locally instead of reloading the page: "0" becomes "1" and any other
        // value becomes "0". pdd is the index saved by the last row button click.
        if (list[pdd].saleStatus == "0") list[pdd].saleStatus = "1" else list[pdd].saleStatus = "0"
        adapter?.notifyItemChanged(pdd)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_curriculum1
    }

    override fun initView() {
        mPresenter.attachView(this)
    }

    // Index of the row whose button was clicked last; setData2 reads it when the server answers.
    var pdd = 0
    override fun lazyLoad() {
        rv.layoutManager = LinearLayoutManager(requireActivity())
        adapter = CurriculumAdapter2(list)
        rv.adapter = adapter
        adapter?.setEmptyView(R.layout.noda)

        // Status "0" sends operate 2 and any other status sends operate 1. Nothing is sent until
        // the dialog's confirm callback runs.
        adapter?.setOnItemChildClickListener { adapter, view, i ->
            val curricumBean2 = adapter.data[i] as CurricumBean2
            pdd = i
            when (curricumBean2.saleStatus) {
                "0" -> {
                    DialogUtils.newInstance()
                        .Show(requireActivity(), "确定要上架吗?", "温馨提示", object :
                            DialogCallBack {
                            override fun onConfirm() {
                                var params = HttpParams()
                                params.put("token", LoginUtils.user?.token)
                                params.put("courseId", curricumBean2.id)
                                params.put("operate", 2)
                                mPresenter.getData2("/createCourse/publisherStandUpAndDown", params)
                            }
                        })
                }
                else -> {
                    DialogUtils.newInstance()
                        .Show(requireActivity(), "确定要下架吗?", "温馨提示", object :
                            DialogCallBack {
                            override fun onConfirm() {
                                var params = HttpParams()
                                params.put("token", LoginUtils.user?.token)
                                params.put("courseId", curricumBean2.id)
                                params.put("operate", 1)
                                mPresenter.getData2("/createCourse/publisherStandUpAndDown", params)
                            }
                        })
                }
            }
        }
        // A refresh starts again from page 1 and turns load-more back on after an empty page or a
        // short list turned it off.
        refreshLayout.setOnRefreshListener {
            p = 1
            getNet()
            refreshLayout.finishRefresh(2000)
            refreshLayout.setEnableLoadMore(true)
            //上拉加载更多是否开启
        }
        refreshLayout.setOnLoadMoreListener {
            // Fewer than 10 loaded items means the first page was not full, so no next page is
            // requested. For example, 7 items turns off load-more, while 20 items with p=2
            // requests page 3.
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

        // The token is null when LoginUtils.user is null.
        var params = HttpParams()
        params.put("token", LoginUtils.user?.token)
        params.put("auditStatus", 1)
        params.put("pageNum", p)
        mPresenter.getData("/createCourse/selectCourseOfAuditPass", params)
    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    // Lets outside code reload page 1 without the refresh animation, so setData replaces the list.
    fun updata() {
        p = 1
        getNet()
    }
}
