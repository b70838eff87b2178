/*
 * Shows the signed-in user's activities as a paged list with pull-to-refresh and load-more, and
 * lets each row open a code or detail screen, end the activity or toggle its sale status. lazyLoad
 * wires the RecyclerView, the row click handlers and the refresh listeners, then autoRefresh
 * triggers the first load. getNet sends a page request to the presenter, whose replies come back
 * through setData, setData2 and setData3. Row actions record the tapped index in pdd so those
 * replies can patch that row in place.
 */
package com.zalmelix.kequanandroid.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.SocialAdapter
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.bean.ScoialBean
import com.zalmelix.kequanandroid.mvp.contract.Social1Contract
import com.zalmelix.kequanandroid.mvp.presenter.Social1Presenter
import com.zalmelix.kequanandroid.ui.activity.CodeActivity
import com.zalmelix.kequanandroid.ui.activity.DetailActivity11
import com.zalmelix.kequanandroid.ui.activity.DetailHdActivity2
import com.zalmelix.kequanandroid.ui.activity.SendFlowersActivity
import com.zalmelix.kequanandroid.ui.activity.SocialCircleActivity
import com.zalmelix.kequanandroid.util.DialogCallBack
import com.zalmelix.kequanandroid.util.DialogUtils
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils

import kotlinx.android.synthetic.main.fragment_social1.*

import org.jetbrains.anko.support.v4.startActivity

/**
 * 我的活动列表
 */

class Social1Fragment : BaseFragment(), Social1Contract.View {


    /**
     * When p is 1 the reply replaces the list; otherwise it is appended. An empty later page steps
     * p back and turns load-more off, so at p=3 an empty reply leaves p at 2.
     */
    override fun setData(info: ArrayList<ScoialBean>) {
        if(p==1){
            refreshLayout.finishRefresh()
            list.clear()
        }else{
            refreshLayout.finishLoadMore()
            if(info.size==0){
                p--
                refreshLayout.setEnableLoadMore(false)
            }
        }
        list.addAll(info)
        // The adapter is given the same list object it was built with in lazyLoad.
        adapter?.setList(list)
    }

    /**
     * Runs after a sale-status change succeeds and flips the tapped row locally instead of
     * reloading: "0" becomes "1", and any other value becomes "0".
     */
    override fun setData2(info: String) {
        ToastUtils.myToast(info,requireActivity())
        if(list[pdd].saleStatus == "0"){
            list[pdd].saleStatus = "1"
        }else{
            list[pdd].saleStatus = "0"
        }
        adapter?.notifyItemChanged(pdd)
    }

    /**
     * After ending succeeds, the tapped row's status is set to "2", so its ckxq3 button no longer
     * offers ending, which needs status "1".
     */
    override fun setData3(info: String) {
        ToastUtils.myToast(info,requireActivity())
        list[pdd].activityStatus = "2"
        adapter?.notifyItemChanged(pdd)
    }


    /**
     * Created lazily so requireActivity is only called once the fragment is attached.
     */
    val mPresenter: Social1Presenter by lazy {
        Social1Presenter(requireActivity())
    }

    var list:ArrayList<ScoialBean> = ArrayList()

    /**
     * The view must be attached before any request so that replies can reach the setData
     * callbacks.
     */
    override fun initView() {
        mPresenter.attachView(this)

    }
    /**
     * Row index of the last child click, read by setData2 and setData3.
     */
    var pdd:Int = 0

    override fun lazyLoad() {//懒加载
        (activity as SocialCircleActivity)
        rv.layoutManager = LinearLayoutManager(requireActivity())
        adapter = SocialAdapter(list)
        rv.adapter = adapter
        adapter?.setEmptyView(R.layout.noda)
        // Every branch passes the tapped row's id as its identifier.
        adapter?.setOnItemChildClickListener { adapter, view, i ->
            val bean = adapter.data[i] as ScoialBean
            pdd = i
            when(view.id){
                R.id.ckxq -> {
                    startActivity<CodeActivity>(Pair("activityId",bean.id))
                }
                R.id.ckxq2 -> {
                    // A seatType of "1" opens DetailActivity11; any other value, including null,
                    // opens DetailHdActivity2.
                    if(bean.seatType == "1"){
                        startActivity<DetailActivity11>(Pair("activityId",bean.id))
                    }else{
                        startActivity<DetailHdActivity2>(Pair("activityId",bean.id))
                    }

                }
                R.id.ckxq3 -> {
                    // Only an activityStatus of "1" can be ended, after confirmation; any other
                    // status opens SendFlowersActivity with the id under "ids".
                    if(bean.activityStatus == "1"){
                        DialogUtils.newInstance().Show(requireActivity(),"确定要结束吗?","温馨提示",object :DialogCallBack{
                            override fun onConfirm() {
                                val params = HttpParams()
                                params.put("token",LoginUtils.getUser()?.token)
                                params.put("activityId",bean.id)
                                mPresenter.getData3("activity/finishActivity",params)
                            }
                        })
                    }else{
                        startActivity<SendFlowersActivity>(Pair("ids",bean.id))
                    }

                }
                R.id.sj -> {
                    // The prompt wording follows the current saleStatus, and setData2 flips it
                    // once the server replies.
                    val s = if(bean.saleStatus == "0")"确定要上架吗?" else "确定要下架吗?"
                    DialogUtils.newInstance().Show2(requireActivity(),s,object :DialogCallBack{
                        override fun onConfirm() {
                            val params = HttpParams()
                            params.put("token",LoginUtils.getUser()?.token)
                            params.put("activityId",bean.id)
                            mPresenter.getData2("activity/changeActivitySaleStatus",params)
                        }
                    })
                }
            }
        }
        // Resets to page 1 and re-enables load-more that an empty page or a short list had turned
        // off.
        refreshLayout.setOnRefreshListener {
            p = 1
            getNet()
            refreshLayout.finishRefresh(2000)
            refreshLayout.setEnableLoadMore(true)
        }

        refreshLayout.setOnLoadMoreListener {
            // Fewer than 10 rows in total stops paging, so 7 rows disable load-more while 10 rows
            // advance p.
            if(list.size < 10){
                refreshLayout.setEnableLoadMore(false)
            }else{
                p++
                getNet()
            }

            refreshLayout.finishLoadMore(2000)
        }
        // autoRefresh fires the refresh listener above, which performs the first load.
        refreshLayout.autoRefresh()
    }

    /**
     * Builds the page request from the stored user's token, auditStatus 1 and p as pageNum; the
     * reply arrives in setData.
     */
    private fun getNet() {
        val params = HttpParams()
        var user = LoginUtils.getUser()
        params.put("token",user?.token)//token	token	Y	字符串	用户登录的凭证
        params.put("auditStatus",1)
        params.put("pageNum",p)//分页
        mPresenter.getData("activity/selectMyActivity",params)
    }
    var adapter: SocialAdapter? = null
    /**
     * Detaching stops presenter replies from reaching a destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_social1
    /**
     * Reloads from page 1, and setData clears the list first because p is 1.
     */
    fun updata() {
        p = 1
        getNet()
    }
}
