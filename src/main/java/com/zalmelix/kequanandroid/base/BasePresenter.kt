/*
 * Holds the view for an MVP presenter: attachView stores it, detachView clears it and cancels OkGo
 * requests tagged with mContext, and checkViewAttached throws when no view is set.
 */
package com.zalmelix.kequanandroid.base

import android.content.Context
import com.lzy.okgo.OkGo

open class BasePresenter<V : IBaseView>(context: Context) : IPresenter<V> {
    var mRootView: V? = null
        private set
    val mContext: Context = context

    private val isViewAttached: Boolean
        get() = mRootView != null
    override fun attachView(mRootView: V) {
        this.mRootView = mRootView
    }

    override fun detachView() {
        mRootView = null
        OkGo.getInstance().cancelTag(mContext)
    }

    fun checkViewAttached() {
        if (!isViewAttached) throw MvpViewNotAttachedException()
    }

    private class MvpViewNotAttachedException : RuntimeException("Please call IPresenter.attachView(IBaseView) before" + " requesting data to the IPresenter")
}
