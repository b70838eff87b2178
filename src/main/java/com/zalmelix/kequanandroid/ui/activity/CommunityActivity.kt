/*
 * Shows a vertical list in rv through a CommunityAdapter built over list in initData. The
 * presenter is attached when the object is built and detached in onDestroy, and setData ignores
 * what it receives.
 */
package com.zalmelix.kequanandroid.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.CommunityAdapter
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.CommunityContract
import com.zalmelix.kequanandroid.mvp.presenter.CommunityPresenter

import kotlinx.android.synthetic.main.activity_community.*

//社区分享
class CommunityActivity : BaseActivity(), CommunityContract.View {
    lateinit var adapter: CommunityAdapter

    //presenter
    private val mPresenter by lazy { CommunityPresenter(this) }

    init {
        mPresenter.attachView(this)
    }

    // Hands the adapter four entries, each an empty string.
    var list = arrayListOf("", "", "", "")

    override fun setData(info: String) {
    }

    override fun start() {
    }

    override fun initData() {
        rv.layoutManager = LinearLayoutManager(this)
        adapter = CommunityAdapter(list)
        rv.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun initView() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_community
    }
}
