/*
 * Shows a paged list of courses fetched from selectUnEvaluateCourseList with orderStatus 3, with
 * row buttons that open an evaluation screen or hand the row to the host activity. lazyLoad wires
 * the adapter, click listeners and refresh/load-more listeners but issues no request itself. Data
 * arrives only after a pull-to-refresh, a load-more or a call to updata. Each of these calls
 * getNet, which sends the token, the status and p as pageNum through Join2Presenter. Responses
 * reach setData, which replaces the list for page 1 and appends for later pages. The presenter is
 * attached in initView and detached in onDestroy.
 */
package com.zalmelix.kequanandroid.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.JoinAdapter11
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.bean.JoinBean
import com.zalmelix.kequanandroid.mvp.contract.Join2Contract
import com.zalmelix.kequanandroid.mvp.presenter.Join2Presenter
import com.zalmelix.kequanandroid.ui.activity.EvaluateActivity
import com.zalmelix.kequanandroid.ui.activity.Goods3DetailActivity2
import com.zalmelix.kequanandroid.ui.activity.JoinActivity
import com.zalmelix.kequanandroid.util.LoginUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_join2.*
import org.jetbrains.anko.internals.AnkoInternals

class Join2Fragment : BaseFragment(),Join2Contract.View  {
    /**
     * Stays null until lazyLoad runs, so setData only fills the list before then.
     */
    var adapter: JoinAdapter11?=null
    /**
     * Backs the adapter and is indexed by position in the item-click handler, so it must stay in
     * step with what the adapter shows.
     */
    var list=ArrayList<JoinBean>()
    /**
     * Page 1 clears and refills the list; any other page appends. An empty later page undoes the
     * increment, e.g. a request for page 2 returning nothing resets p to 1 and disables load-more.
     */
    override fun setData(info: ArrayList<JoinBean>) {
        if(p==1){
            refreshLayout.finishRefresh()
            list.clear()
        }
        else
        {
            refreshLayout.finishLoadMore()
            if(info.size==0)
            {
                p--
                refreshLayout.setEnableLoadMore(false)
            }
        }
        list.addAll(info)
        adapter?.setList(list)
    }
    private val mPresenter: Join2Presenter by lazy { Join2Presenter(requireActivity()) }
    override fun initView() {
        mPresenter.attachView(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_join2

    override fun lazyLoad() {
        // The cast throws if the fragment is attached to any activity other than JoinActivity; ac
        // is captured for the sj button below.
        var ac=activity as JoinActivity
        rv.layoutManager= LinearLayoutManager(requireActivity())
        adapter= JoinAdapter11(list)
        rv.adapter = adapter
        adapter?.setEmptyView(R.layout.noda)
        adapter?.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Opens the detail screen with the row's id as courseId and its orderId.
                AnkoInternals.internalStartActivity(requireActivity(), Goods3DetailActivity2::class.java, arrayOf("courseId" to list[position].id, "orderId" to list[position].orderId))
            }
        })
        adapter?.setOnItemChildClickListener(object :OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                var bean= adapter!!.data[position] as JoinBean
                // Branches on the clicked child's id; ids other than ckxq and sj are ignored.
                when(view!!.id)
                {
                    R.id.ckxq-> {
                        AnkoInternals.internalStartActivity(requireActivity(), EvaluateActivity::class.java, arrayOf("courseId" to bean.id, "orderId" to bean.orderId))
                    }
                    R.id.sj->{
                        // Hands the row's id and publisherId to the host activity through setF.
                        ac.setF(bean.id,bean.publisherId)
                    }
                }
            }
        })

        refreshLayout.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                p=1
                getNet()
                // Ends the refresh animation after 2 seconds even if setData has not yet done so,
                // and re-enables load-more that an empty page may have turned off.
                refreshLayout.finishRefresh(2000)
                refreshLayout.setEnableLoadMore(true)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Fewer than 10 loaded rows means no further request. With 10 or more rows, p is
                // advanced, so 20 rows on page 2 lead to a request for pageNum 3.
                if (list.size < 10) {
                    //已获取所有数据
                    refreshLayout.setEnableLoadMore(false)
                } else {
                    p++
                    getNet()
                }
                refreshLayout.finishLoadMore(2000)                                  //这里确保可以上拉加载完毕
            }
        })
    }

    private fun getNet() {
        var p=HttpParams()
        p.put("token",LoginUtils.getUser()?.token)
        // The status value 3 is sent on every request, so every page uses the same filter.
        p.put("orderStatus",3)
        p.put("pageNum",this.p)
        mPresenter.getData("/participate/selectUnEvaluateCourseList",p)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * Lets code outside the fragment reload from page 1; this is also the only way to load without
     * user gestures.
     */
    fun updata() {
        p=1
        getNet()
    }
}
