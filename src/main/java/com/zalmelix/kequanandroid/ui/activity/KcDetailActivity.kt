/*
 * Shows a course's purchase details: a header with the course picture, name, category and price,
 * above a paged list of orders fetched through the presenter. initData builds the adapter and
 * header, reads the course id from the intent and requests page 1. setData gets the result. On
 * page 1 it fills the header and replaces the list; on later pages it appends. The page counter p
 * is shared by the refresh and load-more listeners, getNet and setData.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.BuytAdapter
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.BuyBean
import com.zalmelix.kequanandroid.bean.OrderInfo
import com.zalmelix.kequanandroid.mvp.contract.KcDetailContract
import com.zalmelix.kequanandroid.mvp.presenter.KcDetailPresenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.XImage
import kotlinx.android.synthetic.main.activity_kc_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class KcDetailActivity : BaseActivity(), KcDetailContract.View {


    var iamge44: ImageView? = null
    var name90: TextView? = null
    var f90l: TextView? = null
    var ddd: TextView? = null
    var price2: TextView? = null
    lateinit var adapter: BuytAdapter
    private val mPresenter by lazy { KcDetailPresenter(this) }

    override fun setData(info: BuyBean) {

        // Clearing on page 1 before the append below makes a refresh replace the rows instead of
        // duplicating them.
        if (p == 1) {
            refreshLayout.finishRefresh()
            list.clear()
            XImage.loadImage(iamge44, info.coursePic, 1)
            name90?.text = info.courseName
            f90l?.text = "分类：" + info.categoryName
            ddd?.text = "课程类型：" + info.categoryName
            price2?.text = "¥" + info.coursePrice
        } else {
            refreshLayout.finishLoadMore()
            // An empty later page steps p back, so the counter stays on the last page that held
            // data, and load-more is switched off.
            if (info.orderInfoList.size == 0) {
                p--
                refreshLayout.setEnableLoadMore(false)
            }
        }
        list.addAll(info.orderInfoList)
        adapter.setList(list)

    }

    var list = ArrayList<OrderInfo>()

    override fun initView() {


        iv_left.onClick { finish() }
        tv_title.text = "课程购买详情"


    }

    override fun initData() {
        rv.layoutManager = LinearLayoutManager(this)


        adapter = BuytAdapter(list)
        adapter.addHeaderView(getHead())
        rv.adapter = adapter
        // This must run before the first getNet below, because ids is sent as courseId.
        ids= intent.getStringExtra("ids")
        refreshLayout.setOnRefreshListener { it ->
            p = 1
            getNet()
            refreshLayout.finishRefresh(2000)
            refreshLayout.setEnableLoadMore(true)
        }
        refreshLayout.setOnLoadMoreListener { it ->

            if (list.size < 10) {
                refreshLayout.setEnableLoadMore(false)
            } else {
                p++
                getNet()
            }
            refreshLayout.finishLoadMore(2000)
        }
        p = 1
        getNet()
    }

    private fun getNet() {

        // This local p shadows the page counter, so the page number is read as this.p.
        val p = HttpParams()
        p.put("token", LoginUtils.getUser()?.token)
        p.put("courseId", ids)
        p.put("pageNum", this.p)
        mPresenter.getData("/createCourse/detailsForSomebodyPaid", p)

    }


    var ids: String = ""

    /**
     * The header views are kept in fields so setData can fill them. This must run before the first
     * result arrives.
     */
    private fun getHead(): View {
        val inflate = View.inflate(this, R.layout.heads, null)
        iamge44 = inflate.findViewById(R.id.iamge44)
        name90 = inflate.findViewById<TextView>(R.id.name90)
        f90l = inflate.findViewById<TextView>(R.id.f90l)
        ddd = inflate.findViewById<TextView>(R.id.ddd)
        price2 = inflate.findViewById<TextView>(R.id.price2)
        return inflate
    }

    override fun start() {
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * The presenter is attached at construction and detached in onDestroy.
     */
    init {

        mPresenter.attachView(this)

    }


    override fun layoutId(): Int {
        return R.layout.activity_kc_detail
    }
}
