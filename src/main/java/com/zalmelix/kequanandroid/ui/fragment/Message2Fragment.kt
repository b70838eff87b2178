/*
 * Shows a paged list of push messages under two tabs, fetched through Message1Presenter. Tab
 * clicks, pull-to-refresh and load-more each set the page number p and pushType and then call
 * getNet, which sends them to the presenter; the presenter answers through setData. setData either
 * replaces or extends list, which the adapter also holds. initView attaches the view before
 * lazyLoad sends any request, and onDestroy detaches it.
 */
package com.zalmelix.kequanandroid.ui.fragment

import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.MessageAdapter
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.bean.MessageBean
import com.zalmelix.kequanandroid.mvp.contract.Message1Contract
import com.zalmelix.kequanandroid.mvp.presenter.Message1Presenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.fragment_message2.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class Message2Fragment : BaseFragment(), Message1Contract.View {
    /**
     * When p is 1 the result replaces the list. Otherwise it is appended, and an empty page steps
     * p back and turns off load-more; for example, an empty page 3 leaves p at 2.
     */
    override fun setData(info: ArrayList<MessageBean>) {
        if (p == 1) {
            refreshLayout.finishRefresh()
            list.clear()
        } else {
            refreshLayout.finishLoadMore()
            if (info.size == 0){
                p -= 1
                refreshLayout.setEnableLoadMore(false)
            }
        }
        list.addAll(info)
        adapter.setList(list)
    }

    /**
     * Created lazily, on its first use in initView.
     */
    private val mPresenter by lazy { Message1Presenter(requireActivity()) }
    lateinit var adapter: MessageAdapter
    /**
     * The adapter is built on this same list, so setData's clear and addAll change what it shows.
     */
    var list = ArrayList<MessageBean>()
    /**
     * Takes the value 1 or 2 from the tabs and is sent with every request.
     */
    var pushType = 1

    override fun initView() {
        mPresenter.attachView(this)
    }

    override fun lazyLoad() {
        // Highlights tab 1, dims tab 2, and resets paging in the same way the tab 2 handler does.
        requireView().findViewById<TextView>(R.id.messge1).onClick {
            messge1.setBackgroundResource(R.drawable.bg_155)
            messge1.setTextColor(Color.parseColor("#ffffff"))
            messge2.setTextColor(Color.parseColor("#333333"))
            messge2.setBackgroundResource(R.drawable.bg_155h)
            pushType = 1
            p = 1
            refreshLayout.setEnableLoadMore(true)
            getNet()
        }
        requireView().findViewById<TextView>(R.id.messge2).onClick {
            messge2.setBackgroundResource(R.drawable.bg_155)
            messge1.setBackgroundResource(R.drawable.bg_155h)
            messge1.setTextColor(Color.parseColor("#333333"))
            messge2.setTextColor(Color.parseColor("#ffffff"))
            // Resetting the page makes the next result replace the other tab's items, and the new
            // tab may have further pages.
            pushType = 2
            p = 1
            refreshLayout.setEnableLoadMore(true)
            getNet()
        }

        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(requireActivity())
        adapter = MessageAdapter(list)
        rv.adapter = adapter
        adapter.setEmptyView(R.layout.noda)
        // A refresh reloads page 1 and allows load-more again, since a new first page may be
        // followed by more.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            p = 1
            getNet()
            refreshLayout.finishRefresh(2000)
            refreshLayout.setEnableLoadMore(true)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // Fewer than 10 items is taken as everything loaded; for example, with 7 items
            // load-more is turned off and p is left unchanged.
            if (list.size < 10) {
                refreshLayout.setEnableLoadMore(false)
            } else {
                p += 1
                getNet()
            }
            refreshLayout.finishLoadMore(2000)
        }
        p = 1
        getNet()
    }

    private fun getNet() {
        val params = HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        // The type is fixed at 2 on this screen, while pushType follows the selected tab.
        params.put("type", 2)
        params.put("pageNum", p)
        params.put("pushType", pushType)
        mPresenter.getData("push/selectPushListByUserId", params)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attachView call in initView.
        mPresenter.detachView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_message2
    }

}
