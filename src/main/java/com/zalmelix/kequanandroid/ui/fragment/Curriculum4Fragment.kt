/*
 * Shows a paged list of courses that passed audit, with pull-to-refresh, load-more, a confirmed
 * delete and a link to edit each course. lazyLoad sets up the RecyclerView and the listeners, then
 * starts a refresh. getNet asks the presenter for page p. Pages come back through setData, and
 * delete messages through setData2, which reloads page 1. The presenter is attached in initView,
 * and list is shared with the adapter.
 */
package com.zalmelix.kequanandroid.ui.fragment

import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.CurriculumAdapter4
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.bean.CurricumBean2
import com.zalmelix.kequanandroid.mvp.contract.Curriculum4Contract
import com.zalmelix.kequanandroid.mvp.presenter.Curriculum4Presenter
import com.zalmelix.kequanandroid.ui.activity.Release29Activity
import com.zalmelix.kequanandroid.util.DialogCallBack
import com.zalmelix.kequanandroid.util.DialogUtils
import com.zalmelix.kequanandroid.util.LoginUtils

import kotlinx.android.synthetic.main.fragment_curriculum1.*

import org.jetbrains.anko.support.v4.startActivity

class Curriculum4Fragment : BaseFragment(), Curriculum4Contract.View {


    private val mPresenter by lazy { Curriculum4Presenter(requireActivity()) }
    var list = arrayListOf<CurricumBean2>()
    var pdd = 0

    /**
     * Page 1 replaces list. A later page is appended. An empty later page moves p back and turns
     * off load-more, so p=3 returning nothing leaves p at 2.
     */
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

    /**
     * Shows the server message, then reloads from page 1 so the list matches the server after a
     * delete.
     */
    override fun setData2(info: String) {
        Toast.makeText(requireActivity(), info, Toast.LENGTH_SHORT).show()
        p = 1
        getNet()
    }


    /**
     * Stays null until lazyLoad, so any setData before then only fills list.
     */
    var adapter: CurriculumAdapter4? = null

    override fun initView() {
        mPresenter.attachView(this)
    }

    override fun lazyLoad() {
        rv.layoutManager = LinearLayoutManager(requireActivity())
        adapter = CurriculumAdapter4(list)
        rv.adapter = adapter
        adapter?.setEmptyView(R.layout.noda)
        // Refresh restarts at page 1 and turns load-more back on, since an empty page or a short
        // list may have turned it off.
        refreshLayout.setOnRefreshListener {
            p = 1
            getNet()
            refreshLayout.finishRefresh(2000)
            refreshLayout.setEnableLoadMore(true)
        }
        adapter?.setOnItemChildClickListener { adapter, view, i ->

            var bean = adapter.data[i] as CurricumBean2
            pdd = i
            when (view.id) {
                R.id.ckxq

                -> {
                    // Only after the user confirms does this send the token and course id to
                    // delete the course.
                    DialogUtils.newInstance().Show(requireActivity(), "确定要删除吗?", "温馨提示", object : DialogCallBack {
                        override fun onConfirm() {
                            val params = HttpParams()
                            params.put("token", LoginUtils.getUser()?.token)
                            params.put("courseId", bean.id)
                            mPresenter.getData2("/createCourse/publisherDeleteFailedCourse", params)
                        }


                    })


                }
                R.id.sj -> {
                    // Opens the editing screen with the clicked course's id.
                    startActivity<Release29Activity>("courseId" to bean.id)
                }


            }
        }

        // With fewer than 10 items loaded, load-more is turned off instead of asking for page p+1.
        refreshLayout.setOnLoadMoreListener {
            if (list.size < 10)
                refreshLayout.setEnableLoadMore(false)
            else {
                p++
                getNet()
            }
            refreshLayout.finishLoadMore(2000)
        }
        // The first load runs through the refresh listener above, so p starts at 1.
        refreshLayout.autoRefresh()


    }

    /**
     * Asks for page p of courses with auditStatus 2, sent as pageNum.
     */
    private fun getNet() {
        val params = HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        params.put("auditStatus", 2)
        params.put("pageNum", p)
        mPresenter.getData("/createCourse/selectCourseOfAuditPass", params)
    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * Lets the host reload from page 1 without a pull gesture.
     */
    fun updata() {
        p = 1
        getNet()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_curriculum1
    }
}
