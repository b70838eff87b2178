/*
 * Shows a paged list of AccBean2 items from app/user/userWithdrawLog, with pull-to-refresh and
 * load-more. lazyLoad builds the RecyclerView and listeners and fetches page 1. getNet posts the
 * token and p as pageNum through the presenter, and setData merges each reply into list, the list
 * the adapter is built over. The presenter is attached in initView and detached in onDestroy, so
 * initView must run before any request.
 */
package com.zalmelix.kequanandroid.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.AccountAdapter2
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.bean.AccBean2
import com.zalmelix.kequanandroid.mvp.contract.Accpunt2Contract
import com.zalmelix.kequanandroid.mvp.presenter.Accpunt2Presenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class Accpunt2Fragment : BaseFragment(), Accpunt2Contract.View {
    private val mPresenter: Accpunt2Presenter by lazy { Accpunt2Presenter(requireActivity()) }
    var adapter :AccountAdapter2?=null
    var list=ArrayList<AccBean2>()
    override fun setData(info: ArrayList<AccBean2>) {
        // A reply while p is 1 replaces the shown items; any other p means load-more, so the items
        // are added after the current ones.
        if(p==1){
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            list.clear()
        }else{
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            if(info.size==0){
                // An empty later page moves p back by one, for example from 4 to 3, and disables
                // load-more, so no further page is requested.
                p--
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
            }
        }
        // Every reply is appended without checking for items already in the list.
        list.addAll(info)
        adapter?.setList(list)
    }
    override fun initView() {
        mPresenter.attachView(this)
    }

    override fun lazyLoad() {
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager=LinearLayoutManager(requireActivity())
        adapter= AccountAdapter2(list)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter?.setEmptyView(R.layout.noda)
        // A refresh resets p to 1, closes the header after a 2000 ms delay and turns load-more
        // back on.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            p=1
            getNet()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(2000)
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // Fewer than 10 items loaded means load-more is turned off rather than p being
            // advanced.
            if(list.size<10){
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
            }else{
                p++
                getNet()
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(2000)
        }
        p=1
        getNet()
    }
    private fun getNet(){
        var params=HttpParams()
        params.put("token",LoginUtils.getUser()?.token)
        params.put("pageNum",p)
        mPresenter.getData("app/user/userWithdrawLog",params)
    }
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
    override fun getLayoutId(): Int =R.layout.fragment_accpunt2
}
