/*
 * Shows the user's flower log as a paged list under a header built from the MyInfoBean passed in
 * the intent. The page number p drives every request: refresh resets it to 1, load-more raises it,
 * and setData replaces the list for page 1 or appends for later pages. An empty later page steps p
 * back and turns load-more off. The kong view inside the header is shown only while the list is
 * empty.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.FlowerAdapter
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.FlowerBean
import com.zalmelix.kequanandroid.bean.MyInfoBean
import com.zalmelix.kequanandroid.mvp.contract.FlowerContract
import com.zalmelix.kequanandroid.mvp.presenter.FlowerPresenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.XImage
import kotlinx.android.synthetic.main.activity_flower.*
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick

class FlowerActivity : BaseActivity(), FlowerContract.View {
    override fun setData(info: ArrayList<FlowerBean>) {
        // Page 1 means a refresh, so old rows are dropped before the new ones are added.
        if (p == 1) {
            refreshLayout.finishRefresh()
            list.clear()
        } else {
            refreshLayout.finishLoadMore()
            // E.g. p=3 returns nothing: p goes back to 2, so a later refresh or retry starts from
            // the last page that had rows.
            if (info.size == 0) {
                p--
                refreshLayout.setEnableLoadMore(false)
            }
        }
        list.addAll(info)
        // kong is null until the header getter has run; the safe call skips it then.
        if (list.size == 0) {
            kong?.visibility = View.VISIBLE
        } else {
            kong?.visibility = View.GONE
        }
        adapter.setList(list)
    }

    override fun initView() {
        iv_left.onClick {
            finish()
        }
        tv_title.text = "小红花"
    }

    override fun layoutId() = R.layout.activity_flower

    override fun initData() {
        // bean must be set before view2 is read two lines later, since the header fills its texts
        // from it.
        bean = intent.getSerializableExtra("bean") as MyInfoBean
        rv.layoutManager = LinearLayoutManager(this)
        adapter = FlowerAdapter(list)
        adapter.addHeaderView(view2)
        rv.adapter = adapter
        refreshLayout.setOnRefreshListener {
            p = 1
            getNet()
            // Also closes the spinner after 2000 ms even if setData never runs; load-more is
            // switched back on for the fresh list.
            refreshLayout.finishRefresh(2000)
            refreshLayout.setEnableLoadMore(true)
        }
        refreshLayout.setOnLoadMoreListener {
            //上拉加载更多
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
        val params = HttpParams()
        params.put("token", LoginUtils.user?.token)
        params.put("pageNum", p)
        mPresenter.getData("app/user/userFlowerLog", params)
    }

    /**
     * A getter, not a stored view: every read inflates a new header and reassigns kong. It is read
     * only once, in initData.
     */
    private val view2: View
        get() {
            val header = View.inflate(this, R.layout.head_d, null)
            val iv = header.find<ImageView>(R.id.iv)
            val tv1 = header.find<TextView>(R.id.tv1)
            val xhh = header.find<TextView>(R.id.xhh)
            val xhhxh = header.find<TextView>(R.id.xhhxh)
            kong = header.find<TextView>(R.id.kong)
            XImage.headImage(iv, bean?.headPic, 1)
            tv1.text = bean?.nickName
            xhh.text = "当前小红花：${bean?.userFlower}"
            xhhxh.text = "历史总小红花：${bean?.userFlowerTotal}"
            return header
        }
    var kong: TextView? = null

    lateinit var adapter: FlowerAdapter
    var list = arrayListOf<FlowerBean>()
    private val mPresenter: FlowerPresenter by lazy { FlowerPresenter(this) }

    /**
     * Forces the lazy presenter during construction so it is attached before initData sends the
     * first request.
     */
    init {
        mPresenter.attachView(this)
    }


    var bean: MyInfoBean? = null
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun start() {
    }
}
