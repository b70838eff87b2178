/*
 * Shows a paged, pull-to-refresh list of JoinkBean entries fetched through JoinKPresenter, opens
 * one of two detail screens when a row is tapped, and asks for confirmation before ending an
 * entry. initData wires the adapter and the refresh callbacks, then calls autoRefresh; its
 * listener sets p to 1 and calls getNet. The presenter answers through setData, which either
 * replaces or appends to the shared list, depending on p. Confirming the dialog calls getData2,
 * and its reply comes back through setData2, which shows a toast and reloads from the first page.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.Join2Adapter
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.JoinkBean
import com.zalmelix.kequanandroid.mvp.contract.JoinKContract
import com.zalmelix.kequanandroid.mvp.presenter.JoinKPresenter
import com.zalmelix.kequanandroid.util.DialogCallBack
import com.zalmelix.kequanandroid.util.DialogUtils
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils

import kotlinx.android.synthetic.main.activity_join_k.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class JoinKActivity : BaseActivity(), JoinKContract.View {
    override fun start() {

    }

    /**
     * Created lazily, then attached in init and detached in onDestroy.
     */
    private val mPresenter by lazy {
        JoinKPresenter(this)
    }

    init {
        mPresenter.attachView(this)
    }

    /**
     * When p is 1 the list is cleared first, so a refresh replaces the rows. For any other p, an
     * empty reply undoes the load-more increment, so p goes from 3 back to 2, and further loading
     * is switched off.
     */
    override fun setData(info: ArrayList<JoinkBean>) {
        if (p == 1) {
            refreshLayout.finishRefresh()
            list.clear()
        } else {
            refreshLayout.finishLoadMore()
            if (info.size == 0) {
                //没有更多数据时页码减1
                p -= 1
                refreshLayout.setEnableLoadMore(false);
            }
        }
        list.addAll(info)
        adapter?.setList(list)
    }

    /**
     * Shows the server's message, then refetches page 1 so the list matches the server after the
     * finish request.
     */
    override fun setData2(info: String) {
        ToastUtils.myToast(info, this)
        p = 1
        getNet()
    }

    override fun initView() {
        iv_left.onClick { finish() }
        tv_title.text="我参加的社圈"
    }

    override fun initData() {
        rv.layoutManager = LinearLayoutManager(this)
        adapter = Join2Adapter(list)
        rv.adapter = adapter
        // 数据为空的布局
        adapter?.setEmptyView(R.layout.noda)
        //设置点击事件
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val bean = adapter.data[position] as JoinkBean
                // seatType "1" opens DetailActivity, and any other value, null included, opens
                // DetailHdActivity22; both get the same activityId extra.
                if (bean.seatType == "1") {
                    startActivity<DetailActivity>("activityId" to bean.activityId)
                } else {
                    startActivity<DetailHdActivity22>("activityId" to bean.activityId)
                }
            }
        })
        adapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Any child-view click on a row, whatever its view id, opens this dialog. The bean
                // is read before the dialog is shown, so the request uses the tapped row.
                val bean = adapter.data[position] as JoinkBean
                DialogUtils.newInstance()
                    .Show(this@JoinKActivity, "确定要结束活动吗?", "温馨提示", object : DialogCallBack {
                        override fun onConfirm() {
                            val params = HttpParams()
                            params.put("token", LoginUtils.getUser()?.token)
                            params.put("activityId", bean.activityId)
                            params.put("applyId", bean.id)
                            mPresenter.getData2("activity/finishActivityApply", params)
                        }
                    })
            }
        })
        //刷新
        refreshLayout.setOnRefreshListener {
            // Resets to the first page and turns load-more back on, since setData or the load-more
            // listener may have disabled it.
            p = 1
            getNet()
            refreshLayout.finishRefresh(2000)
            refreshLayout.setEnableLoadMore(true)
        }
        //加载
        refreshLayout.setOnLoadMoreListener {
            // Fewer than 10 loaded rows is taken as the whole set, so no further page is
            // requested. Otherwise p is advanced before the fetch, so setData appends rather than
            // clears.
            if (list.size < 10) {
                refreshLayout.setEnableLoadMore(false); // 上拉时不可以再加载
            } else {
                p++
                getNet()
            }
            refreshLayout.finishLoadMore(2000)
        }
        // Runs the refresh listener above, which makes the first request.
        refreshLayout.autoRefresh()
    }

    /**
     * Each request sends the current token and p as pageNum, and the result arrives in setData.
     */
    private fun getNet() {
        val params = HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        params.put("pageNum", p)
        mPresenter.getData("activity/selectMyActivityApply", params)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun layoutId(): Int {
        return R.layout.activity_join_k
    }


    var adapter: Join2Adapter? = null
    /**
     * The single list the adapter is built on; setData clears it and adds to it.
     */
    var list = ArrayList<JoinkBean>()
}
