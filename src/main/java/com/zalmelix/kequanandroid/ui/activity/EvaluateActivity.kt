/*
 * Lets the user write a comment on a course order and submit it. initData reads the order and
 * course ids from the launching intent, keeps a length counter under the text box, and on tap
 * sends the token, ids and text through EvaluatePresenter. The presenter answers through setData,
 * which shows the returned message, hides the keyboard and closes the screen. The lazy presenter
 * is forced in init by attachView and released in onDestroy.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.text.Editable
import android.text.TextWatcher
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.mvp.contract.EvaluateContract
import com.zalmelix.kequanandroid.mvp.presenter.EvaluatePresenter
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils
import kotlinx.android.synthetic.main.activity_evaluate.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class EvaluateActivity : BaseActivity(), EvaluateContract.View {
    private val mPresenter: EvaluatePresenter by lazy { EvaluatePresenter(this) }

    /**
     * Touching mPresenter here creates it before any lifecycle callback, so it is attached by the
     * time initData wires the button.
     */
    init {
        mPresenter.attachView(this)
    }

    /**
     * Called by the presenter with its result message; the screen closes whatever that message
     * says.
     */
    override fun setData(info: String) {
        ToastUtils.myToast(info, this)
        hideKeyboard(this)
        finish()
    }

    override fun initView() {
        iv_left.onClick {
            finish()
        }
        tv_title.text = "评价"
    }

    override fun start() {
    }

    override fun layoutId() = R.layout.activity_evaluate

    override fun initData() {
        desc.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Reads desc itself rather than s, e.g. 12 typed characters show "12/500"; nothing
                // here stops input past 500.
                num9.text = "${desc.text.toString().length}/500"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        orderId = intent.getStringExtra("orderId")
        courseId = intent.getStringExtra("courseId")
        login.onClick {
            val content = desc.text.toString()
            // isBlank also rejects text made only of spaces or newlines, so no request is sent.
            if (content.isBlank()) {
                ToastUtils.myToast("评论内容不能为空")
            } else {
                val params = HttpParams()
                // If no user is logged in, the token value is null.
                params.put("token", LoginUtils.user?.token)
                params.put("courseId", courseId)
                params.put("content", content)
                params.put("orderId", orderId)
                mPresenter.getData("/participate/postCommentContent", params)
            }
        }

    }

    var orderId = ""
    var courseId = ""
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
