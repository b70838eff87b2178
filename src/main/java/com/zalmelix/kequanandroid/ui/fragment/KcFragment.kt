/*
 * Shows a horizontal strip of categories above a vertically paged list of activities, with data
 * loaded through KcPresenter. lazyLoad asks for the categories. setData2 puts an "all" entry first
 * and then fetches page 1 of the list. Tapping a category, pulling to refresh or calling setArea
 * resets the page counter p and calls getNet again, which sends categoryId, areaId and p. setData
 * then either replaces the list or appends to it, depending on p.
 */
package com.zalmelix.kequanandroid.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.ShopAdapter
import com.zalmelix.kequanandroid.adapter.ShopAdapter2
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.bean.HDBeanX
import com.zalmelix.kequanandroid.bean.SortBean
import com.zalmelix.kequanandroid.mvp.contract.KcContract
import com.zalmelix.kequanandroid.mvp.presenter.KcPresenter
import com.zalmelix.kequanandroid.ui.activity.DetailActivity
import com.zalmelix.kequanandroid.ui.activity.DetailHdActivity
import com.zalmelix.kequanandroid.ui.activity.LoginActivity
import com.zalmelix.kequanandroid.ui.activity.MainActivity
import com.zalmelix.kequanandroid.util.LoginUtils
import kotlinx.android.synthetic.main.fragment_kc.*
import org.jetbrains.anko.support.v4.startActivity

class KcFragment : BaseFragment(),KcContract.View{
    /**
     * Created on first use, so requireActivity runs only once the fragment is attached; initView
     * attaches this view to it.
     */
    private val mPresenter: KcPresenter by lazy { KcPresenter(requireActivity())}
    var list: ArrayList<HDBeanX> = ArrayList()
    var list2: ArrayList<SortBean> = ArrayList()
    var categoryId: String = ""
    /**
     * getNet reads the hosting activity's areaId only when this is blank, so the default "2" is
     * used until setArea changes it.
     */
    var areaId: String = "2"
    var asc: MainActivity? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_kc
    }

    override fun setData(info: ArrayList<HDBeanX>) {
        // Page 1 replaces the list. Later pages append to it, and an empty page steps p back and
        // turns load-more off.
        if (p == 1) {
            refreshLayout3.finishRefresh()
            list.clear()
        } else {
            refreshLayout3.finishLoadMore()
            if (info.size == 0) {
                p--
                refreshLayout3.setEnableLoadMore(false)
            }
        }
        list.addAll(info)
        adapter2?.setList(list)
    }

    override fun setData2(info: ArrayList<SortBean>) {
        list2.clear()
        // The id "-1" makes getNet leave out categoryId, and state 1 marks this entry as the
        // selected one.
        list2.add(SortBean("全部", "", 1, "-1"))
        categoryId = "-1"
        list2.addAll(info)
        adapter?.setList(list2)
        p=1
        getNet()
    }

    override fun initView() {
        mPresenter.attachView(this)
    }
    var adapter: ShopAdapter?=null
    var adapter2: ShopAdapter2?=null
    override fun lazyLoad() {
        // The cast throws if the fragment is hosted by any activity other than MainActivity.
        asc = activity as MainActivity
        var params1 = HttpParams()
        params1.put("token", LoginUtils.user?.token)
        mPresenter.getData2("activity/activityCategoryList",params1)
        var linearLayoutManager= LinearLayoutManager(requireActivity())
        linearLayoutManager.orientation=LinearLayoutManager.HORIZONTAL
        rv3.layoutManager= linearLayoutManager
        rv4.layoutManager = LinearLayoutManager(requireActivity())
        adapter= ShopAdapter(list2)
        adapter?.setOnItemClickListener { adapter, view, position ->

            var sortBean=adapter.data[position]as SortBean
            // Keeps a single selection by clearing every state before the tapped entry is set to
            // 1.
            for (x in list2){
                x.state=0
            }
            list2[position].state=1
            adapter.notifyDataSetChanged()
            // A new category restarts from page 1, so setData replaces the old list, and may have
            // further pages whatever the old one had.
            p=1
            refreshLayout3.setEnableLoadMore(true)
            categoryId=sortBean.id
            getNet()
        }


        adapter2= ShopAdapter2(list)
        rv3.adapter = adapter
        rv4.adapter = adapter2
        adapter2?.setEmptyView(R.layout.noda)
        adapter2?.setOnItemChildClickListener { adapter, view, position ->
            var x=adapter.data[position]as HDBeanX
            if (LoginUtils.isLogin()){
                // Logged-in users go to DetailActivity when seatType is "1" and to
                // DetailHdActivity otherwise; everyone else is sent to login.
                if (x.seatType=="1"){
                    startActivity<DetailActivity>("activityId" to x.id)
                }else{
                    startActivity<DetailHdActivity>("activityId" to x.id)
                }

            }else{
                startActivity<LoginActivity>()
            }

        }
        refreshLayout3.setOnRefreshListener {
            p = 1
            //刷新事件
            getNet()
            refreshLayout3.finishRefresh(2000)
            refreshLayout3.setEnableLoadMore(true)}
        //上啦加载
        refreshLayout3.setOnLoadMoreListener {
            it ->
            //开始走网路
            if (list.size<10){
                refreshLayout3.setEnableLoadMore(false)
            }else{
                p++
                getNet()
            }
            refreshLayout3.finishLoadMore(2000)
        }


    }

    private fun getNet() {
        var params = HttpParams()
        params.put("token", LoginUtils.user?.token)
        if (areaId.isBlank()) {

            areaId = asc?.areaId!!
        }
        // "-1" stands for the "all" entry, so no category filter is sent.
        if (categoryId != "-1") {
            params.put("categoryId", categoryId)
        }
        params.put("pageNum", p)
        params.put("areaId", areaId)
        mPresenter.getData("activity/activityList", params)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here stops the presenter from calling back into a destroyed view.
        mPresenter.detachView()
    }

   /**
    * Called from outside the fragment; the safe call covers views that have not been created yet.
    */
   fun setArea(zhu:String){
        areaId=zhu
       // A new area also restarts from page 1, with load-more on again.
       p=1
        refreshLayout3?.setEnableLoadMore(true)
        getNet()
    }
}
