/*
 * Shows the user's own activities as a paged, pull-to-refresh list, and lets each row open detail
 * screens or send status changes to the server. Requests go out through Social2Presenter, which
 * reports back through setData (one page of rows), setData2 (sale status changed) or setData3
 * (activity finished). Paging uses the page counter p: updata resets it to 1 and getNet sends it
 * as pageNum. The field pdd records which row a later status callback should patch.
 */
package com.zalmelix.kequanandroid.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.SocialAdapter
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.bean.ScoialBean
import com.zalmelix.kequanandroid.mvp.contract.Social2Contract
import com.zalmelix.kequanandroid.mvp.presenter.Social2Presenter
import com.zalmelix.kequanandroid.ui.activity.CodeActivity
import com.zalmelix.kequanandroid.ui.activity.DetailActivity11
import com.zalmelix.kequanandroid.ui.activity.DetailHdActivity2
import com.zalmelix.kequanandroid.ui.activity.EditReleaseActivity
import com.zalmelix.kequanandroid.ui.activity.SendFlowersActivity
import com.zalmelix.kequanandroid.util.DialogCallBack
import com.zalmelix.kequanandroid.util.DialogUtils
import com.zalmelix.kequanandroid.util.LoginUtils
import kotlinx.android.synthetic.main.fragment_social2.*
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.toast

class Social2Fragment : BaseFragment(), Social2Contract.View {


    override fun getLayoutId(): Int {
        return R.layout.fragment_social2
    }

    /**
     * Built on first use, which is initView. requireActivity throws if the fragment is not
     * attached at that point.
     */
    internal val mPresenter: Social2Presenter by lazy {
        Social2Presenter(this.requireActivity())
    }

    var adapter: SocialAdapter? = null
    var list = ArrayList<ScoialBean>()
    // position of the item whose child view was last clicked
    var pdd = 0
    /**
     * When p is 1, the page replaces the whole list. Otherwise it is appended. An empty later page
     * rolls p back, so a load at p = 3 returning nothing leaves p = 2, and further load-more is
     * turned off.
     */
    override fun setData(info: ArrayList<ScoialBean>) {
        if (p == 1) {
            refreshLayout.finishRefresh()
            list.clear()
        } else {
            refreshLayout.finishLoadMore()
            if (info.size == 0) {
                p = p - 1
                refreshLayout.setEnableLoadMore(false)
            }
        }
        list.addAll(info)
        adapter?.setList(list)
    }

    /**
     * Flips saleStatus locally instead of reloading. "0" becomes "1", and any other value becomes
     * "0".
     */
    override fun setData2(info: String) {
        toast(info)
        if (list[pdd].saleStatus == "0") {
            list[pdd].saleStatus = "1"
        } else {
            list[pdd].saleStatus = "0"
        }
        adapter?.notifyItemChanged(pdd)

    }

    /**
     * Status "2" is set locally after the finish request succeeds, so the row no longer takes the
     * "1" branch of the ckxq3 click.
     */
    override fun setData3(info: String) {
        toast(info)
        list[pdd].activityStatus = "2"

        adapter?.notifyItemChanged(pdd)

    }

    override fun initView() {
        mPresenter.attachView(this)
    }

    /**
     * Sets up the adapter and listeners only. No request is sent here; rows arrive after a refresh
     * or an updata call.
     */
    override fun lazyLoad() {
        rv.layoutManager = LinearLayoutManager(this.requireActivity())
        adapter = SocialAdapter(list)
        rv.adapter = adapter
        adapter?.setEmptyView(R.layout.noda)
        adapter?.setOnItemChildClickListener(
            OnItemChildClickListener { adapter, view, i ->
                val bean = adapter.data[i] as ScoialBean
                pdd = i
                // The activity id is passed under the key "activityId" for detail and code
                // screens, and under "ids" for the flowers and edit screens.
                when (view.id) {
                    R.id.ckxq -> {
                        startActivity<CodeActivity>(
                            "activityId" to bean.id
                        )
                    }
                    R.id.ckxq2 -> {
                        if (bean.seatType=="1"){
                            startActivity<DetailActivity11>(
                                "activityId" to bean.id
                            )
                        }else{
                            startActivity<DetailHdActivity2>(
                                "activityId" to bean.id
                            )
                        }

                    }
                    R.id.ckxq3 -> {

                        // Only status "1" asks to end the activity, and it needs the user to
                        // confirm first. Every other status opens the flowers screen.
                        if (bean.activityStatus == "1") {

                            val dialogUtils = DialogUtils.newInstance()
                            dialogUtils.Show(
                                this.requireActivity(),
                                "确定要结束吗?",
                                "温馨提示",
                                object : DialogCallBack {
                                    override fun onConfirm() {
                                        val params = HttpParams()


                                        params.put("token", LoginUtils.getUser()?.token)
                                        params!!.put("activityId", bean.id)
                                        mPresenter.getData3("activity/finishActivity", params!!)
                                    }


                                })
                        } else {
                            startActivity<SendFlowersActivity>(
                                "ids" to bean.id
                            )
                        }
                    }
                    R.id.sj -> {
                        // Audit status "2" sends the user to edit the release. Otherwise a
                        // confirmation toggles sale status, with the prompt text chosen by the
                        // current saleStatus ("0" means put on sale).
                        if (bean.auditStatus == "2") {
                            startActivity<EditReleaseActivity>(
                                "ids" to bean.id
                            )
                        }else{
                            var tywp = if (bean.saleStatus == "0") {
                                "确定要上架吗?"
                            } else {
                                "确定要下架吗?"

                            }
                            val dialogUtils = DialogUtils.newInstance()
                            dialogUtils.Show2(
                                this.requireActivity(),
                                tywp,
                                object : DialogCallBack {
                                    override fun onConfirm() {
                                        val params = HttpParams()


                                        params.put("token", LoginUtils.getUser()?.token)
                                        params!!.put("activityId", bean.id)
                                        mPresenter.getData2(
                                            "activity/changeActivitySaleStatus",
                                            params!!
                                        )
                                    }


                                })
                        }
                    }

                }
            })
        // Refresh reloads page 1 and turns load-more back on after an empty page had disabled it.
        // finishRefresh(2000) stops the spinner even if no response comes back.
        refreshLayout.setOnRefreshListener {
            updata()
            refreshLayout.finishRefresh(2000)
            refreshLayout.setEnableLoadMore(true)
        }
        refreshLayout.setOnLoadMoreListener {
            // Fewer than 10 rows in total is taken to mean the first page was the only page, so no
            // request is made. With 10 or more, the next page is requested.
            if (list.size < 10) {
                refreshLayout.setEnableLoadMore(false)

            } else {
                p++
                getNet()

            }

            // Stops the footer after 2 seconds whether or not a request was sent.
            refreshLayout.finishLoadMore(2000)
        }
    }

    /**
     * Requests page p of the user's activities with auditStatus 0. The result comes back through
     * setData.
     */
    private fun getNet() {
        val params = HttpParams()


        params.put("token", LoginUtils.getUser()?.token)
        params!!.put("auditStatus",0)
        params!!.put("pageNum", p)
        mPresenter.getData("activity/selectMyActivity", params!!)
    }

    /**
     * Detaches the view so the presenter stops calling back into this fragment after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * Public entry point for a full reload. It must set p to 1 before getNet so that setData
     * clears the list rather than appending.
     */
    fun updata() {
        p = 1
        getNet()
    }


}
