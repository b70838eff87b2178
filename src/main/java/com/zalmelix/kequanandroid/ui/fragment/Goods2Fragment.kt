/*
 * Shows a course's photos in a list, with a footer TextView that holds the course intro. lazyLoad
 * builds the adapter and inflates the footer. setData2 fills both once that has run. The
 * presenter's setData callback does nothing.
 */
package com.zalmelix.kequanandroid.ui.fragment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalmelix.kequanandroid.CoursePhoto
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.GoodImageAdapter
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.mvp.contract.Goods2Contract
import com.zalmelix.kequanandroid.mvp.presenter.Goods2Presenter

import kotlinx.android.synthetic.main.fragment_goods2.*

import org.jetbrains.anko.find

class Goods2Fragment : BaseFragment(), Goods2Contract.View {


    override fun setData(info: String) {

    }

    private val mPresenter by lazy { Goods2Presenter(requireActivity()) }
    /**
     * Reading this before lazyLoad throws UninitializedPropertyAccessException, so it is only
     * touched once the fragment is loaded.
     */
    lateinit var adapter: GoodImageAdapter
    var list = arrayListOf<CoursePhoto>()
    var jj: TextView? = null
    override fun initView() {
        mPresenter.attachView(this)

    }

    override fun lazyLoad() {
        rv3.layoutManager = LinearLayoutManager(requireActivity())
        adapter = GoodImageAdapter(list)
        adapter.addFooterView(getFootView())

        rv3.adapter = adapter
    }

    /**
     * Keeps the footer's jsxq2 TextView in jj so setData2 can set the intro later.
     */
    private fun getFootView(): View {
        var view = View.inflate(requireActivity(), R.layout.foot5, null)
        jj = view.find(R.id.jsxq2)
        return view

    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_goods2
    }


    /** Waits for lazyLoad, which makes the adapter and the footer's jj. */
    fun setData2(coursePhotoList: List<CoursePhoto>, courseIntro: String) = whenLoaded {
        // Replaces the photos rather than appending. toMutableList gives the adapter its own list,
        // separate from the caller's.
        adapter.setNewData(coursePhotoList.toMutableList())
        jj?.text = courseIntro
    }
}
