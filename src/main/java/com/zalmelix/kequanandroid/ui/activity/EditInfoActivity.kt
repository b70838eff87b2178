/*
 * Lets the user edit a phone number, prefilled from the launching intent's "info" extra, and posts
 * the field's text with the stored user's token to app/user/editUserInfo through
 * EditInfoPresenter. The presenter answers through setData, which shows the message and closes the
 * screen. The left icon closes without sending, and the delete icon clears the field.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.EditInfoContract
import com.zalmelix.kequanandroid.mvp.presenter.EditInfoPresenter
import com.zalmelix.kequanandroid.util.LoginUtils

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

class EditInfoActivity : BaseActivity(), EditInfoContract.View{
    private val mPresenter by lazy { EditInfoPresenter(this) }
    init {
        // Reading mPresenter here forces the lazy value during construction, so the presenter is
        // attached before any lifecycle callback runs.
        mPresenter.attachView(this)
    }
    override fun layoutId(): Int {
        return R.layout.activity_edit_info
    }

    override fun start() {
    }

    /**
     * Shows the presenter's message and finishes, whatever the message says.
     */
    override fun setData(info: String){
        toast(info)
        finish()
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_left).onClick {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).setText("修改手机号")
        var info=intent.getStringExtra("info")
        findViewById<EditText>(R.id.phone).setText(info)
        findViewById<TextView>(R.id.tv_right).onClick{
            // The text is read when the button is tapped, so anything typed after the screen opens
            // is sent.
            val phone = findViewById<EditText>(R.id.phone).text.toString()
            var params= HttpParams()
            params.put("token",LoginUtils.getUser()?.token)
            params.put("mobile",phone)
            mPresenter.getData("app/user/editUserInfo",params)
        }
    }

    override fun initData() {
        findViewById<ImageView>(R.id.del).onClick {
            findViewById<EditText>(R.id.phone).setText("")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in init.
        mPresenter.detachView()
    }
}
