/*
 * Shows a paged list of Accb items from app/user/userFinanceLog, with pull-to-refresh, load-more
 * and a label for the total waiting to be credited. lazyLoad sets up the RecyclerView and
 * listeners and asks for page 1. getNet sends the token and p as pageNum through the presenter,
 * and the reply arrives in setData, which updates the label and merges the items into list. The
 * presenter is attached in initView and detached in onDestroy.
 */
package com.zalmelix.kequanandroid.ui.fragment

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.Accb
import com.zalmelix.kequanandroid.AccuBean
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.AccountAdapter
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.mvp.contract.Account1Contract
import com.zalmelix.kequanandroid.mvp.presenter.Account1Presenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class Account1Fragment : BaseFragment(), Account1Contract.View {
    /**
     * Built on first use with the host activity; requireActivity throws if the fragment is not
     * attached at that moment.
     */
    private val mPresenter: Account1Presenter by lazy { Account1Presenter(requireActivity()) }
    var adapter :AccountAdapter?=null
    var list=ArrayList<Accb>()
    override fun setData(info: AccuBean) {
        if(!info.totalPrice.isNullOrBlank()){
            requireView().findViewById<TextView>(R.id.rz).text="待入账总金额：${info.totalPrice} 元"
        }else{
            requireView().findViewById<TextView>(R.id.rz).text="待入账总金额：0 元"
        }
        // p is 1 after a refresh or the first load, so the reply replaces the list; any other
        // value is a load-more reply and is appended.
        if(p==1){
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            list.clear()
        }else{
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            if(info.list.size==0){
                // An empty later page moves p back, for example from 3 to 2, so p again names the
                // last page that returned items, and load-more is switched off.
                p--
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
            }
        }
        // Only non-empty pages after the first go through the duplicate check; page 1 and empty
        // replies are added as they are.
        if(info.list.size>0&&p>1){
            // Skip a page whose last item is already in the list
            if(list[list.size-1].id!=info.list[info.list.size-1].id){
                list.addAll(info.list)
            }
        }else{
            list.addAll(info.list)
        }
        adapter?.setList(list)
    }

    override fun initView() {
        mPresenter.attachView(this)
    }

    override fun lazyLoad() {
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager=LinearLayoutManager(requireActivity())
        adapter= AccountAdapter(list)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter?.setEmptyView(R.layout.noda)
        // A refresh starts again at page 1 and closes the header after a 2000 ms delay. It also
        // turns load-more back on in case an empty page switched it off.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            p=1
            getNet()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(2000)
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // With fewer than 10 items loaded, load-more is switched off instead of asking for
            // another page.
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
        val params=HttpParams()
        params.put("token",LoginUtils.getUser()?.token)
        params.put("pageNum",p)
        mPresenter.getData("app/user/userFinanceLog",params)
    }
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
    override fun getLayoutId(): Int = R.layout.fragment_account1
}
