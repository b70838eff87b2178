/*
 * Edits either the real name or the nickname, chosen by the intent's "bt" extra, which also
 * becomes the title. The "info" extra prefills the field. Tapping the right action posts the text
 * with the stored token to app/user/editUserInfo, and setData shows the reply and closes the
 * screen.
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

class EditInfoActivity2 : BaseActivity(), EditInfoContract.View{
    private val mPresenter by lazy { EditInfoPresenter(this) }
    init {
        // Forces the lazy presenter at construction, and detachView in onDestroy undoes it.
        mPresenter.attachView(this)
    }
    override fun layoutId(): Int {
        return R.layout.activity_edit_info2
    }

    override fun start() {
    }

    override fun setData(info: String){
        toast(info)
        finish()
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_left).onClick {
            finish()
        }
        var bt=intent.getStringExtra("bt")
        findViewById<TextView>(R.id.tv_title).setText(bt)
        var info=intent.getStringExtra("info")
        findViewById<EditText>(R.id.phone).setText(info)
        // Only an exact match with the name title picks realName. Any other title, or a null
        // extra, takes the nickname branch, so the hint here and the key posted below always
        // agree.
        if(bt=="修改姓名"){
            findViewById<EditText>(R.id.phone).setHint("请输入姓名")
        }
        else{
            findViewById<EditText>(R.id.phone).setHint("请输入昵称")
        }

        findViewById<TextView>(R.id.tv_right).onClick{
            // The field keeps the id phone even when it holds a name or nickname.
            val phone = findViewById<EditText>(R.id.phone).text.toString()
            var params= HttpParams()
            params.put("token",LoginUtils.getUser()?.token)
            if(bt=="修改姓名"){
                params.put("realName",phone)
            }
            else{
                params.put("nickName",phone)
            }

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
        mPresenter.detachView()
    }
}
