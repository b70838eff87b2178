/*
 * Shows the user's activities from "activity/selectMyActivity" as a paged list, with row buttons
 * that delete, end, edit, or change the sale status of an activity. The fragment calls the
 * presenter, and the presenter answers through setData, setData2 or setData3. Each row click
 * stores its index in pdd before any request is sent, and the later callbacks change the row at
 * that index. The presenter is attached in initView and detached in onDestroy.
 */
package com.zalmelix.kequanandroid.ui.fragment

import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.SocialAdapter
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.bean.ScoialBean
import com.zalmelix.kequanandroid.mvp.contract.Social3Contract
import com.zalmelix.kequanandroid.mvp.presenter.Social3Presenter
import com.zalmelix.kequanandroid.ui.activity.CodeActivity
import com.zalmelix.kequanandroid.ui.activity.DetailActivity11
import com.zalmelix.kequanandroid.ui.activity.DetailHdActivity2
import com.zalmelix.kequanandroid.ui.activity.EditReleaseActivity
import com.zalmelix.kequanandroid.ui.activity.SendFlowersActivity
import com.zalmelix.kequanandroid.util.DialogCallBack
import com.zalmelix.kequanandroid.util.DialogUtils
import com.zalmelix.kequanandroid.util.LoginUtils

import kotlinx.android.synthetic.main.fragment_social3.*

import org.jetbrains.anko.support.v4.startActivity

class Social3Fragment : BaseFragment(), Social3Contract.View {
    // position of the item the last action was taken on
    var pdd: Int = 0

    /**
     * Shared by all three callbacks and by the adapter, which is built from this list; setData
     * refills it, and setData2 and setData3 change entries in place.
     */
    var list: ArrayList<ScoialBean> = ArrayList()

    /**
     * Built on first use, so requireActivity() runs only when the presenter is first needed.
     */
    val mPresenter by lazy { Social3Presenter(requireActivity()) }

    override fun setData(info: ArrayList<ScoialBean>) {
        // When p is 1 the old rows are cleared, as for a fresh first page. For later pages an
        // empty result steps p back; for example, p 3 returns nothing, so p becomes 2 and
        // load-more is switched off.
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
        // The whole list is handed to the adapter again, not just the new rows.
        adapter?.setList(list)

    }

    /**
     * Applies to the item at pdd, the row last clicked. A rejected one was deleted, so its row
     * goes. Otherwise it flips saleStatus between "0" and "1"; any value other than "0" becomes "0".
     */
    override fun setData2(info: String) {
        Toast.makeText(requireActivity(), info, Toast.LENGTH_SHORT).show()
        if (list[pdd].auditStatus == "2") {
            adapter?.removeAt(pdd)
            return
        }
        if (list[pdd].saleStatus == "0") {
            list[pdd].saleStatus = "1"
        } else {
            list[pdd].saleStatus = "0"
        }
        adapter?.notifyItemChanged(pdd)
    }

    /**
     * After "activity/finishActivity" succeeds, the row at pdd gets activityStatus "2". ckxq3
     * offers the end dialog only for "1", so that row now opens SendFlowersActivity instead.
     */
    override fun setData3(info: String) {
        Toast.makeText(requireActivity(), info, Toast.LENGTH_SHORT).show()
        list[pdd].activityStatus = "2"
        adapter?.notifyItemChanged(pdd)
    }

    override fun initView() {
        mPresenter.attachView(this)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_social3
    }

    var adapter: SocialAdapter? = null
    /**
     * Sets up the list, click handling and paging, but fetches nothing itself; the first page
     * comes from updata or a pull-to-refresh.
     */
    override fun lazyLoad() {
        rv.layoutManager = LinearLayoutManager(requireActivity())
        adapter = SocialAdapter(list)

        rv.adapter = adapter
        adapter?.setEmptyView(R.layout.noda)
        adapter?.setOnItemChildClickListener { adapter, view, i ->
            val bean = adapter.data[i] as ScoialBean
            // Stored before the dialog opens, because the result callbacks act on this index. It
            // must still match the same row when the response arrives.
            pdd = i
            when (view.id) {
                R.id.ckxq -> {
                    // A row with auditStatus "2" offers delete, whose result goes to setData2,
                    // which removes the row. Any other row opens CodeActivity.
                    if (bean.auditStatus=="2") {
                        DialogUtils.newInstance().Show(requireActivity(), "确定要删除吗?", "温馨提示", object : DialogCallBack {
                            override fun onConfirm() {
                                val params = HttpParams()
                                params.put("token", LoginUtils.getUser()?.token)
                                params.put("activityId", bean.id)
                                mPresenter.getData2("activity/delMyActivity", params)
                            }
                        })
                    } else {
                        startActivity<CodeActivity>("activityId" to bean.id)
                    }
                }
                R.id.ckxq2 -> {
                    // seatType "1" opens DetailActivity11; any other value opens
                    // DetailHdActivity2.
                    if (bean.seatType == "1") {
                        startActivity<DetailActivity11>("activityId" to bean.id)
                    } else {
                        startActivity<DetailHdActivity2>("activityId" to bean.id)
                    }

                }

                R.id.ckxq3 -> {
                    if (bean.activityStatus == "1") {
                        DialogUtils.newInstance().Show(requireActivity(), "确定要结束吗?", "温馨提示", object : DialogCallBack {
                            override fun onConfirm() {
                                val params = HttpParams()
                                params.put("token", LoginUtils.getUser()?.token)
                                params.put("activityId", bean.id)
                                mPresenter.getData3("activity/finishActivity", params)
                            }
                        })
                    } else {
                        startActivity<SendFlowersActivity>("ids" to bean.id)
                    }

                }
                R.id.sj ->{
                    // A row with auditStatus "2" opens the editor. Otherwise the prompt depends on
                    // whether saleStatus is "0", and the result goes to setData2, which flips
                    // saleStatus.
                    if (bean.auditStatus=="2") {
                        startActivity<EditReleaseActivity>("ids" to bean.id)
                    } else {
                        var s = if (bean.saleStatus == "0") "确定要上架吗?" else "确定要下架吗?"
                        DialogUtils.newInstance().Show2(requireActivity(), s, object : DialogCallBack {
                            override fun onConfirm() {
                                val params = HttpParams()
                                params.put("token", LoginUtils.getUser()?.token)
                                params.put("activityId", bean.id)
                                mPresenter.getData2("activity/changeActivitySaleStatus", params)
                            }
                        })
                    }
                }
            }
        }

        // Restarts from page 1 and turns load-more back on, since setData or the load-more handler
        // may have switched it off.
        refreshLayout.setOnRefreshListener {
            p = 1
            getNet()
            refreshLayout.finishRefresh(2000)
            refreshLayout.setEnableLoadMore(true)
        }
        refreshLayout.setOnLoadMoreListener {
            // Fewer than 10 loaded rows are treated as everything there is, so no next page is
            // asked for.
            if (list.size < 10) {
                refreshLayout.setEnableLoadMore(false)
            } else {
                p++
                getNet()
            }
            refreshLayout.finishLoadMore(2000)
        }

    }

    /**
     * Reloads from the first page; setData clears the old rows when the result arrives.
     */
    fun updata() {
        p = 1
        getNet()
    }

    private fun getNet() {
        val params = HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        // The query always sends auditStatus 2, with pageNum taken from p.
        params.put("auditStatus", 2)
        params.put("pageNum", p)
        mPresenter.getData("activity/selectMyActivity", params)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaching here keeps the presenter from calling back into a destroyed fragment.
        mPresenter.detachView()

    }
}
