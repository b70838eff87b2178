/*
 * Lets the user choose a saved withdrawal account and submit a withdrawal amount. The account list
 * is requested through the presenter's getData2 in start() and again in onRestart, and it arrives
 * in setData2, which selects the first entry. Tapping list rows changes the selection. The
 * selected account's payWay and openId are the shared state that the submit button reads.
 * Submitting posts the token, account and amount through getData, and setData shows the reply and
 * closes the screen.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.TxAdapter
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.ZfbBean
import com.zalmelix.kequanandroid.mvp.contract.WithdrawalContract
import com.zalmelix.kequanandroid.mvp.presenter.WithdrawalPresenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.XImage

import kotlinx.android.synthetic.main.activity_withdrawal.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class WithdrawalActivity : BaseActivity(), WithdrawalContract.View {
    /**
     * Created lazily, attached in init and detached in onDestroy.
     */
    private val mPresenter by lazy { WithdrawalPresenter(this) }

    init {
        mPresenter.attachView(this)
    }

    /**
     * Available balance passed in as the "price9" extra; the "all" button copies it into the
     * amount field.
     */
    var price9: String = ""

    var list = arrayListOf<ZfbBean>()

    /**
     * payWay and openId describe the currently selected account; openId left blank means nothing
     * is selected, which blocks both confirm and submit.
     */
    var payWay = ""
    var openId = ""

    /**
     * Reply to the withdrawal request: its message is toasted and the activity finishes.
     */
    override fun setData(info: String) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
        finish()
    }

    lateinit var adapter: TxAdapter

    /**
     * Replaces the list with the server result. If it is non-empty, entry 0 is marked selected
     * (state 1) and its label, photo and name are shown. If it is empty, the user is prompted to
     * bind an account.
     */
    override fun setData2(info: ArrayList<ZfbBean>) {
        list = info;
        if (list.size > 0) {
            list[0].state = 1
            if (list[0].payWay == "1") {
                zfbd.text = "支付宝"
            } else {
                zfbd.text = "微信"
            }
            XImage.loadImage(iamge, list[0].photo, 1)
            payWay = list[0].payWay
            openId = list[0].openId
            bdzh.text = list[0].bankName
        } else {
            bdzh.text = "请绑定支付账户"
        }
        adapter.setNewData(list)
    }

    override fun initView() {
        iv_left.onClick {
            finish()
        }
        tv_title.text = "提现"
    }

    /**
     * Refetches when returning, for example from BindAccountActivity, so a newly bound account
     * shows up.
     */
    override fun onRestart() {
        super.onRestart()
        getNet()
    }

    override fun initData() {
        rv.layoutManager = LinearLayoutManager(this)
        adapter = TxAdapter(list)
        rv.adapter = adapter

        // Tapping an unselected row clears every state and selects that row. For example, with
        // states 1,0,0, tapping row 2 gives 0,0,1 and takes payWay and openId from row 2. Tapping
        // the selected row deselects it and clears both fields.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (list[position].state == 0) {
                for (i in list.indices) {
                    list[i].state = 0
                }
                list[position].state = 1
                if (list[position].payWay == "1") {
                    zfbd.text = "支付宝"
                } else {
                    zfbd.text = "微信"
                }
                XImage.loadImage(iamge, list[position].photo, 1)
                payWay = list[position].payWay
                openId = list[position].openId
                bdzh.text = list[position].bankName
            } else {
                payWay = ""
                openId = ""
                bdzh.text = "请选择"
                list[position].state = 0
            }
            // Full refresh, because more than one row's state may have changed.
            adapter.notifyDataSetChanged()
        }
        price9 = intent.getStringExtra("price9")
        price.text = "可用余额 ${price9}元"
        all.onClick {
            edit.setText(price9)
        }
        gbd.onClick {
            dialog4.visibility = View.GONE
        }
        // Closes the picker only once an account has been selected.
        qdd.onClick {
            if (openId.isNullOrBlank()) {
                Toast.makeText(this@WithdrawalActivity, "请选择提现账号", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            dialog4.visibility = View.GONE
        }

        dialog4.onClick {
            dialog4.visibility = View.GONE
        }
        // Swallows clicks so taps inside the dialog content don't reach dialog4
        lld.onClick {

        }
        // If accounts exist, the picker dialog opens; otherwise the user is sent to bind one.
        bdzh2.onClick {
            if (list.size > 0) {
                dialog4.visibility = View.VISIBLE
            } else {
                startActivity<BindAccountActivity>()
            }

        }
    }

    override fun start() {
        getNet()
        login.onClick {
            // The amount is sent as raw text; only blankness is checked here.
            var ss = edit.text.toString()
            when {
                openId.isNullOrBlank() -> {
                    Toast.makeText(this@WithdrawalActivity, "请选择提现账号", Toast.LENGTH_SHORT).show()
                }
                ss.isNullOrBlank() -> {
                    Toast.makeText(this@WithdrawalActivity, "提现金额不能为空", Toast.LENGTH_SHORT).show()
                }

                else -> {
                    val httpParams = HttpParams()
                    httpParams.put("token", LoginUtils.getUser()?.token)
                    httpParams.put("payWay", payWay)
                    httpParams.put("openId", openId)
                    httpParams.put("money", ss)
                    mPresenter.getData("app/user/userWithdraw", httpParams)
                }
            }

        }
    }

    /**
     * Requests the account list with the user's token; the result is delivered to setData2.
     */
    private fun getNet() {
        val httpParams = HttpParams()
        httpParams.put("token", LoginUtils.getUser()?.token)
        mPresenter.getData2("/app/user/getWithdrawAccountList", httpParams)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }


    override fun layoutId(): Int {
        return R.layout.activity_withdrawal
    }

}
