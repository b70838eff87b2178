/*
 * Shows the signed-in user's profile summary and opens other screens when its views are tapped.
 * initView attaches this fragment to a lazily created MePresenter. lazyLoad then sends the stored
 * token to "app/user/getUserInfo" and sets the click handlers. The presenter hands the result back
 * through setData, which fills the views and caches the values that two of the handlers pass on.
 * update repeats the request, and onDestroy detaches the view.
 */
package com.zalmelix.kequanandroid.ui.fragment

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseFragment
import com.zalmelix.kequanandroid.bean.MyInfoBean
import com.zalmelix.kequanandroid.mvp.contract.MeContract
import com.zalmelix.kequanandroid.mvp.presenter.MePresenter
import com.zalmelix.kequanandroid.ui.activity.AccountActivity
import com.zalmelix.kequanandroid.ui.activity.CurriculumActivity
import com.zalmelix.kequanandroid.ui.activity.FlowerActivity
import com.zalmelix.kequanandroid.ui.activity.JoinActivity
import com.zalmelix.kequanandroid.ui.activity.JoinKActivity
import com.zalmelix.kequanandroid.ui.activity.MyInfoActivity
import com.zalmelix.kequanandroid.ui.activity.SocialCircleActivity
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.XImage
import kotlinx.android.synthetic.main.fragment_me.*
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class MeFragment() : BaseFragment(), MeContract.View {

    /**
     * Lazy, so requireActivity() is not called before the fragment is attached; its first use is
     * in initView.
     */
    private val mPresenter by lazy { MePresenter(requireActivity()) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    /**
     * Besides filling the views, this stores info in bean and price9, which the click handlers
     * read when tapped, so they pass values from the last completed load.
     */
    override fun setData(info: MyInfoBean) {
        XImage.headImage(heade, info.headPic, 1)
        name.text = info.nickName
        price.text = info.userAmount
        hua.text = "${info.userFlower}个小红花"
        bean = info
        price9 = info.userAmount
    }


    /**
     * Stays empty until the first setData, so tapping view1 earlier sends "" as "price".
     */
    var price9 = ""

    override fun initView() {
        mPresenter.attachView(this)
    }

    override fun lazyLoad() {
        val params = HttpParams()
        // The token is null when LoginUtils holds no user.
        params.put("token", LoginUtils.getUser()?.token)
        mPresenter.getData("app/user/getUserInfo", params)
        my_info.onClick {
            AnkoInternals.internalStartActivity(requireActivity(), MyInfoActivity::class.java, arrayOf())
        }
        view1.onClick {
            AnkoInternals.internalStartActivity(requireActivity(), AccountActivity::class.java, arrayOf("price" to price9))
        }
        cj.onClick {
            AnkoInternals.internalStartActivity(requireActivity(), CurriculumActivity::class.java, arrayOf())
        }
        cjkc.onClick {
            AnkoInternals.internalStartActivity(requireActivity(), JoinActivity::class.java, arrayOf())
        }
        fbsq.onClick {
            AnkoInternals.internalStartActivity(requireActivity(), SocialCircleActivity::class.java, arrayOf())
        }
        canjia.onClick {
            AnkoInternals.internalStartActivity(requireActivity(), JoinKActivity::class.java, arrayOf())
        }
        hua.onClick {
            // bean is still null if this is tapped before the data arrives.
            AnkoInternals.internalStartActivity(requireActivity(), FlowerActivity::class.java, arrayOf("bean" to bean))
        }
    }

    var bean: MyInfoBean? = null
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * Sends the same request as lazyLoad without setting the click handlers again; the result
     * arrives through setData.
     */
    fun update(){
        val params = HttpParams()
        params.put("token", LoginUtils.getUser()?.token)
        mPresenter.getData("app/user/getUserInfo", params)

    }
}
