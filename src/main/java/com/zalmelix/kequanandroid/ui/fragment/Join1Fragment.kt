/*
 * Shows the participant's waiting-for-class orders in a paged RecyclerView and lets the user
 * confirm an order from a row button. lazyLoad builds the adapter on the shared list, wires the
 * click, refresh and load-more listeners, then requests page 1. getNet sends the token and the
 * page field p as pageNum through Join1Presenter, and results come back to setData, which either
 * replaces or extends the list. A confirm posts to confirmToAfterClass, and setData2 shows the
 * reply and reloads from page 1. The presenter is attached in initView and detached in onDestroy.
 */
package com.zalmelix.kequanandroid.ui.fragment

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.JoinAdapter
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.bean.JoinBean
import com.zalmelix.kequanandroid.mvp.presenter.Join1Presenter
import com.zalmelix.kequanandroid.ui.activity.Goods3DetailActivity2
import com.zalmelix.kequanandroid.util.LoginUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_join1.*
import org.jetbrains.anko.internals.AnkoInternals
import com.zalmelix.kequanandroid.mvp.contract.Join1Contract

class Join1Fragment : BaseFragment(),Join1Contract.View {

    /**
     * Created in lazyLoad, so it is null before then; the safe calls in setData skip the display
     * update until it exists.
     */
    var adapter: JoinAdapter?=null
    /**
     * The adapter is built on this list, and setData clears or extends it. The item-click handler
     * also reads from it by position.
     */
    var list=ArrayList<JoinBean>()
    /**
     * When p is 1 the list is replaced; otherwise the page is appended. An empty later page steps
     * p back, e.g. page 3 returning nothing leaves p at 2, and load-more is switched off.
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
        // Runs after every response, so an empty page-1 result shows the noda empty view.
        adapter?.setList(list)
    }

    /**
     * Receives the reply to a confirm, then reloads from page 1 so the list reflects the changed
     * order.
     */
    override fun setData2(info: String) {
        Toast.makeText(requireActivity(), info, Toast.LENGTH_SHORT).show()
        p=1
        getNet()
    }

    private val mPresenter: Join1Presenter by lazy { Join1Presenter(requireActivity()) }
    override fun initView() {
        mPresenter.attachView(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_join1

    override fun lazyLoad() {
        rv.layoutManager= LinearLayoutManager(requireActivity())
        adapter= JoinAdapter(list)
        rv.adapter = adapter
        adapter?.setEmptyView(R.layout.noda)
        adapter?.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                 // Opens the detail screen with the tapped row's id as courseId, plus its orderId.
                 AnkoInternals.internalStartActivity(requireActivity(), Goods3DetailActivity2::class.java, arrayOf("courseId" to list[position].id, "orderId" to list[position].orderId))
            }
        })
        adapter?.setOnItemChildClickListener(object :OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Any child view click is treated as a confirm for that row's orderId. Inside this
                // listener, the local p hides the page field.
                var bean= adapter!!.data[position] as JoinBean
                 var p=HttpParams()
                p.put("token",LoginUtils.getUser()?.token)
                p.put("orderId",bean.orderId)
                mPresenter.getData2("/participate/confirmToAfterClass",p)
            }
        })
        refreshLayout.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                p=1
                getNet()
                // Also schedules the refresh animation to end after 2 seconds, whether or not
                // setData has finished it already.
                refreshLayout.finishRefresh(2000)
                refreshLayout.setEnableLoadMore(true)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Further pages are requested only once at least 10 rows are loaded. For example,
                // 10 rows move p from 1 to 2, and pageNum 2 is requested.
                if (list.size < 10) {
                    //已获取所有数据
                    refreshLayout.setEnableLoadMore(false)
                } else {
                    p++
                    getNet()
                }
                refreshLayout.finishLoadMore(2000)                                        //这里确保可以上拉加载完毕
            }
        })

        p=1
        getNet()
    }

    private fun getNet() {
        var p=HttpParams()
        p.put("token",LoginUtils.getUser()?.token)
        // this.p is needed because the local HttpParams named p shadows the page field.
        p.put("pageNum",this.p)
        mPresenter.getData("/participate/waitForClassListOfParticipant",p)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * Lets code outside the fragment reload the list from page 1.
     */
    fun updata() {
        p=1
        getNet()
    }
}
