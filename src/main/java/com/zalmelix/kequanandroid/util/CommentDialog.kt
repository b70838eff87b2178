/*
 * Bottom popup built on the comment_dialog layout; setHind lets the caller clear its content
 * EditText and show a new hint there.
 */
package com.zalmelix.kequanandroid.util

import android.content.Context
import android.widget.EditText
import com.lxj.xpopup.core.BottomPopupView
import com.zalmelix.kequanandroid.R

class CommentDialog(context: Context, text: String, var call: CommentCallBack) :
    BottomPopupView(context) {

    var text2: String = text

    override fun getImplLayoutId():Int {
        return R.layout.comment_dialog
    }

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * If no view with the content id is found, the reset is skipped instead of throwing.
     */
    fun setHind(nickName:String){
        if (findViewById<EditText>(R.id.content)!=null){
            findViewById<EditText>(R.id.content).setText("")
            findViewById<EditText>(R.id.content).setHint(nickName)

        }
    }


}
