/*
 * Shows a home screen with a banner header from a slideshow request and a two-column grid of home
 * courses, fetched page by page for the current areaId. lazyLoad sets up the list, header, click
 * handlers and refresh listeners, restores the saved area from preferences, and sends the first
 * banner and list requests through the presenter. Replies come back through setData3 for the
 * banner and setData2 for the list. setData2 reads the shared page counter p to decide whether to
 * replace or append. Area changes from EventBus or setArea reset p to 1 and reload.
 */
package com.zalmelix.kequanandroid.ui.fragment

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.HomeAdapter
import com.zalmelix.kequanandroid.adapter.ImageAdapter
import com.zalmelix.kequanandroid.adapter.ImageHolder
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.bean.BannerBean
import com.zalmelix.kequanandroid.bean.CityBean
import com.zalmelix.kequanandroid.bean.HomeBean
import com.zalmelix.kequanandroid.mvp.contract.HomeContract
import com.zalmelix.kequanandroid.mvp.presenter.HomePresenter
import com.zalmelix.kequanandroid.ui.activity.AddressActivity
import com.zalmelix.kequanandroid.ui.activity.GoodDetailActivity
import com.zalmelix.kequanandroid.ui.activity.SearchActivity
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.PreferenceUtils
import com.zalmelix.kequanandroid.util.eventBus.Event
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import kotlinx.android.synthetic.main.fragment_home.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class HomeFragment : BaseFragment(), HomeContract.View {
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun setData(info: CityBean) {

    }

    override fun initView() {
        // Paired with detachView in onDestroy, so the presenter has this view to answer through
        // while the fragment lives.
        mPresenter.attachView(this);
    }

    lateinit var adapter: HomeAdapter
    /**
     * Stays null until getHead inflates the header, so the safe calls in useBanner skip setup if
     * no header exists yet.
     */
    var banner2: Banner<String, BannerAdapter<String, RecyclerView.ViewHolder>>? = null

    /**
     * Lazy, so requireActivity runs only on first use, which is initView once the fragment is
     * attached.
     */
    private val mPresenter by lazy {
        HomePresenter(requireActivity())
    }
    /**
     * Shows the URLs in list23 and looks clicks up by position in list6, so the two lists must
     * line up entry for entry. A type "2" entry opens GoodDetailActivity with its itemId, and
     * every other type does nothing.
     */
    fun useBanner() {
        var adapter: BannerAdapter<String, ImageHolder> =
            ImageAdapter(list23)
        // The cast is needed because banner2 is declared with the general RecyclerView.ViewHolder,
        // while ImageAdapter uses ImageHolder.
        @Suppress("UNCHECKED_CAST")
        banner2?.setAdapter(adapter as BannerAdapter<String, RecyclerView.ViewHolder>)?.addBannerLifecycleObserver(this)?.setIndicator(
            CircleIndicator(
                requireActivity()
            )
        )
        adapter.setOnBannerListener { data, position ->
            //点击事件
            when (list6[position].type) {

                "1" -> {

                }
                "2" -> {
                    requireActivity().startActivity<GoodDetailActivity>(
                        "ids" to list6[position].itemId

                    )
                }
                else -> {

                }
            }
        }
    }

    /**
     * Holds every loaded page in order; setData2 clears it only when p is 1.
     */
    var list=ArrayList<HomeBean>()
    var list23=ArrayList<String>()
    override fun lazyLoad() {


        rv.layoutManager=GridLayoutManager(requireActivity(),2)
        adapter=HomeAdapter(list)
        adapter.addHeaderView(getHead())
        rv.adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                var aa=adapter.data[position] as HomeBean
                requireActivity().startActivity<GoodDetailActivity>(
                    "ids" to aa.id

                )
            }
        })

        ss.onClick {
            requireActivity().startActivity<SearchActivity>("provinceName" to areaId)
        }
        adr.onClick {
            requireActivity().startActivity<AddressActivity>()
        }
        // Refresh goes back to page 1 so setData2 clears the list, and it turns load-more back on
        // in case a previous empty page had turned it off.
        refreshLayout.setOnRefreshListener {
            p=1
            getNet()
            refreshLayout.finishRefresh(2000)
            refreshLayout.setEnableLoadMore(true)
        }
        refreshLayout.setOnLoadMoreListener {
            // Fewer than 10 loaded items is taken to mean there are no more pages, e.g. 7 items
            // disables load-more without a request. At 10 or more, p goes from 1 to 2 and setData2
            // appends.
            if (list.size<10){
                refreshLayout.setEnableLoadMore(false)
            }else{
                p++
                getNet()
            }

            refreshLayout.finishLoadMore(2000)
        }
        getBann()
        // "zhu" holds a saved area id and "zhu2" its display name; only a non-blank id replaces
        // the default areaId.
        var proId=PreferenceUtils.getString("zhu")
        if (!proId.isNullOrBlank()){
            var name = PreferenceUtils.getString("zhu2")

            areaId=proId
            adr.text=name
        }
        // Starting at page 1 makes the first reply replace the list rather than append to it.
        p=1
        getNet()
    }

    private fun getBann() {
        var params= HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        mPresenter.getData3("/course/getSlideshowList",params)

    }
    internal var perStr=arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
    /**
     * True when either provider is on, e.g. GPS off and network on still gives true.
     */
    fun isLocServiceEnable(context: Context): Boolean {
        var locationManager:LocationManager=context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gps: Boolean =locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        var network: Boolean =locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return (gps || network)
    }
    var areaId="2"
    /**
     * Sends page p of recommended courses for areaId; the reply arrives in setData2.
     */
    private fun getNet() {
        val params = HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        params.put("areaId", areaId)
        params.put("recommend", 1)
        params.put("pageNum", p)
        mPresenter.getData2("/course/courseListOnHomepage", params)
    }

    private fun getHead(): View {
        val head = View.inflate(requireActivity(), R.layout.head2, null)
        banner2 = head.findViewById<Banner<String, BannerAdapter<String, RecyclerView.ViewHolder>>>(R.id.banner2)


        return head
    }

    override  fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
    var list6=ArrayList<BannerBean>()
    /**
     * Adds each image URL in reply order, keeps the beans in list6 for click lookup, then builds
     * the banner.
     */
    override fun setData3(info: ArrayList<BannerBean>) {
        for (item in info)
            list23.add(item.imgUrl)
        list6=info
        useBanner()
    }
    override fun setData2(info: ArrayList<HomeBean>) {
        // Page 1 clears and refills the list. On a later page, an empty reply steps p back (e.g. 3
        // to 2) and turns load-more off, so p stays at the last page that had data.
        if (p==1){
            refreshLayout.finishRefresh()
            list.clear()
        }else{
            refreshLayout.finishLoadMore()
            if (info.size==0){
                p--
                refreshLayout.setEnableLoadMore(false)
            }

        }
        list.addAll(info)
        // The adapter always gets the full accumulated list, not just the new page.
        adapter.setList(list)
    }


    fun update() {

    }

    /**
     * Returning true opts this fragment into EventBus delivery, so onEvent receives posted Event
     * objects.
     */
    override fun useEventBus(): Boolean {
        return true
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: Event) {
        // Code 1991 means the stored area changed; the same preference keys as in lazyLoad are
        // read again.
        if (messageEvent.code==1991){
            var proId=PreferenceUtils.getString("zhu")
            if (!proId.isNullOrBlank()){
                var name = PreferenceUtils.getString("zhu2")

                areaId=proId
                adr.text=name
                p=1
                // The new area's list may have further pages, whatever the old one had.
                refreshLayout.setEnableLoadMore(true)
                getNet()

            }
        }

    }
    /**
     * Switches to another area id and reloads from page 1, but leaves the adr label unchanged,
     * unlike onEvent.
     */
    fun  setArea(id:String){
        areaId=id
        p=1
        refreshLayout?.setEnableLoadMore(true)
        getNet()
    }
}
