/*
 * Bottom popup from the share_dialog layout that sends taps on its three views to the
 * ShareCallBack: the close icon calls onCancle, wx calls onWX and wx2 calls onWXP.
 */
package com.zalmelix.kequanandroid.util

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.zalmelix.kequanandroid.R

class ShareDialog(context: Context, image: String, var call: ShareCallBack) :
    BottomPopupView(context) {
    override fun getImplLayoutId():Int {
        return R.layout.share_dialog
    }

    override fun onCreate() {
        // The views are looked up only after super.onCreate() has run.
        super.onCreate()
        // The popup does not dismiss itself here; that is left to the callback.
        findViewById<ImageView>(R.id.iv_del).setOnClickListener {
            call.onCancle()
        }
        findViewById<TextView>(R.id.wx).setOnClickListener {
            call.onWX()
        }
        findViewById<TextView>(R.id.wx2).setOnClickListener {
            call.onWXP()
        }

    }

}
