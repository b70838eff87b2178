/*
 * Shows a paged message list with two tabs, where the tab chosen sets pushType and each request is
 * sent through the presenter attached in initView. Pull-to-refresh and tab switches reset p to 1
 * so the next response replaces the list. Load-more raises p so the next response is appended.
 * setData receives each page, merges it into list and closes whichever refresh or load-more
 * spinner is open.
 */
package com.zalmelix.kequanandroid.ui.fragment

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.MessageAdapter
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.bean.MessageBean
import com.zalmelix.kequanandroid.mvp.contract.Message1Contract
import com.zalmelix.kequanandroid.mvp.presenter.Message1Presenter
import com.zalmelix.kequanandroid.util.LoginUtils
import kotlinx.android.synthetic.main.fragment_message1.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textColor

class Message1Fragment : BaseFragment(), Message1Contract.View {

    private val mPresenter: Message1Presenter by lazy {
        Message1Presenter(requireActivity())
    }

    lateinit var adapter: MessageAdapter
    /**
     * Holds every page loaded so far for the current tab; setData resets it only when p is 1.
     */
    var list: ArrayList<MessageBean> = arrayListOf()

    /**
     * Set to 1 or 2 by the two tab buttons and sent as pushType on every request.
     */
    var pushType = 1

    /**
     * A page-1 response replaces list. An empty later page undoes the increment and stops
     * load-more; for example, asking for page 3 and getting nothing puts p back to 2.
     */
    override fun setData(info: ArrayList<MessageBean>) {
        if (p == 1) {
            requireView().refreshLayout.finishRefresh()
            list.clear()
        } else {
            requireView().refreshLayout.finishLoadMore()
            if (info.size == 0) {
                p -= 1
                requireView().refreshLayout.setEnableLoadMore(false)
            }
        }

        list.addAll(info)
        adapter.setList(list)
    }

    override fun initView() {
        mPresenter.attachView(this)
    }

    override fun lazyLoad() {
        requireView().messge1.onClick {
            requireView().messge1.setBackgroundResource(R.drawable.bg_155)
            requireView().messge1.textColor = Color.parseColor("#ffffff")
            requireView().messge2.textColor = Color.parseColor("#333333")
            requireView().messge2.setBackgroundResource(R.drawable.bg_155h)
            // Switching tabs resets p so the first response clears the other tab's items, and turns
            // load-more back on for the new tab.
            pushType = 1
            p = 1
            requireView().refreshLayout.setEnableLoadMore(true)
            getNet()
        }

        requireView().messge2.onClick {
            requireView().messge2.setBackgroundResource(R.drawable.bg_155)
            requireView().messge1.setBackgroundResource(R.drawable.bg_155h)
            requireView().messge1.textColor = Color.parseColor("#333333")
            requireView().messge2.textColor = Color.parseColor("#ffffff")
            pushType = 2
            p = 1
            requireView().refreshLayout.setEnableLoadMore(true)
            getNet()
        }

        // The adapter must exist before the first getNet below, because setData writes into it.
        requireView().rv.layoutManager = LinearLayoutManager(requireActivity())
        adapter = MessageAdapter(list)
        requireView().rv.adapter = adapter
        adapter.setEmptyView(R.layout.noda)

        requireView().refreshLayout.setOnRefreshListener {
            p = 1
            getNet()
            // setData may already have closed the refresh; this delayed finish still ends the
            // spinner if no response arrives.
            requireView().refreshLayout.finishRefresh(2000)
            requireView().refreshLayout.setEnableLoadMore(true)
        }

        requireView().refreshLayout.setOnLoadMoreListener {
            // With fewer than 10 items loaded, for example 7, load-more is turned off without a
            // request. Otherwise p goes from 1 to 2 and the next page is fetched.
            if (list.size < 10) {
                requireView().refreshLayout.setEnableLoadMore(false)
            } else {
                p += 1
                getNet()
            }
            requireView().refreshLayout.finishLoadMore(2000)
        }
        p = 1
        getNet()
    }

    private fun getNet() {
        val params = HttpParams()
        // If no user is logged in, the token value is null.
        params.put("token", LoginUtils.getUser()?.token)
        params.put("type", 1)
        params.put("pageNum", p)
        params.put("pushType", pushType)
        mPresenter.getData("push/selectPushListByUserId", params)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view so the presenter no longer calls back into this fragment.
        mPresenter.detachView()
    }


    override fun getLayoutId() = R.layout.fragment_message1
}
