/*
 * Shows a paged list of CurriculumBean items fetched through Curriculum1Presenter, with
 * pull-to-refresh and load-more. lazyLoad sets up the RecyclerView, the click handlers and the
 * refresh listeners, then starts an automatic refresh. Each refresh or load-more calls getNet, and
 * the presenter answers through setData, which replaces or extends the shared list. Confirming a
 * class time posts through getData2, and its reply arrives in setData2, which reloads with p reset
 * to 1.
 */
package com.zalmelix.kequanandroid.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.CurriculumAdapter
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.bean.CurriculumBean
import com.zalmelix.kequanandroid.mvp.contract.Curriculum1Contract
import com.zalmelix.kequanandroid.mvp.presenter.Curriculum1Presenter
import com.zalmelix.kequanandroid.ui.activity.KcDetailActivity
import com.zalmelix.kequanandroid.ui.activity.WaitForClassActivity
import com.zalmelix.kequanandroid.util.DialogCallBack
import com.zalmelix.kequanandroid.util.DialogUtils
import com.zalmelix.kequanandroid.util.LoginUtils
import kotlinx.android.synthetic.main.fragment_curriculum1.*
import org.jetbrains.anko.internals.AnkoInternals

class Curriculum1Fragment : BaseFragment(), Curriculum1Contract.View {


    override fun setData(info: ArrayList<CurriculumBean>) {
        // When p is 1 the reply replaces the list. Otherwise it is appended, and an empty reply
        // steps p back so the next load-more requests the same pageNum again, and it also disables
        // load-more.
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
     * The String reply is not used; any answer reloads with p = 1.
     */
    override fun setData2(info: String) {
        p = 1
        getNet()
    }


    override fun getLayoutId(): Int = R.layout.fragment_curriculum1

    override fun initView() {

        mPresenter.attachView(this)

    }



    override fun lazyLoad() {
        rv.layoutManager = LinearLayoutManager(requireActivity())
        adapter = CurriculumAdapter(list)
        rv.adapter = adapter
        adapter?.setEmptyView(R.layout.noda)
        // Tapping a row opens WaitForClassActivity with the whole bean passed under "bean".
        adapter?.setOnItemClickListener { adapter, view, position ->
            val getData = adapter.data[position] as CurriculumBean
            AnkoInternals.internalStartActivity(
                requireActivity(), WaitForClassActivity::class.java,
                arrayOf("bean" to getData)
            )
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val getData =
                adapter.data[position] as CurriculumBean
            when (view.id) {
                R.id.ckxq -> {
                    AnkoInternals.internalStartActivity(
                        requireActivity(), KcDetailActivity::class.java,
                        arrayOf("ids" to getData.id)
                    )
                }
                // The dialog shows beginDate and timeQuantum, and the request with courseId and
                // courseTimeId is sent only from onConfirm.
                R.id.sj -> {
                    DialogUtils.newInstance().Show3(requireActivity(),
                        getData.beginDate + " " +getData.timeQuantum, "确认上课时间",object :DialogCallBack{
                            override fun onConfirm() {
                                val params = HttpParams()
                                params.put("token", LoginUtils.getUser()?.token)
                                params.put("courseId", getData.id)
                                params.put("courseTimeId", getData.courseTimeId)
                                mPresenter.getData2("/createCourse/publisherGoToClassOnTime", params)

                            }

                        })

                }
            }
        }
        refreshLayout.setOnRefreshListener {

            p = 1
            getNet()

            // This closes the header after 2000 ms even if no reply has arrived; setData may close
            // it sooner.
            refreshLayout.finishRefresh(2000)
            refreshLayout.setEnableLoadMore(true)
        }
        refreshLayout.setOnLoadMoreListener {
            // Fewer than 10 loaded items means no further request is made. For example, 7 items
            // disables load-more and leaves p unchanged.
            if (list.size < 10) {
                refreshLayout.setEnableLoadMore(false)
            } else {
                p++
                getNet()
            }
            refreshLayout.finishLoadMore(2000)
        }
        // This fires the refresh listener above, which performs the first getNet.
        refreshLayout.autoRefresh()
    }


    private fun getNet() {
        val params = HttpParams()
        // If getUser returns null, the token put here is null.
        params.put("token", LoginUtils.getUser()?.token)
        params.put("pageNum", p)
        mPresenter.getData("/createCourse/waitForClassList", params)
    }

    var list: ArrayList<CurriculumBean> = arrayListOf()
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }


    /**
     * Because it is lazy, requireActivity runs on first use, which is attachView in initView.
     */
    private val mPresenter by lazy {

        Curriculum1Presenter(requireActivity())
    }
    var adapter: CurriculumAdapter? = null


    /**
     * Lets callers reload from pageNum 1.
     */
    fun updata() {
        p = 1
        getNet()
    }

}
