/*
 * Bottom popup on the same comment_dialog layout as CommentDialog, with the same setHind reset of
 * the content field.
 */
package com.zalmelix.kequanandroid.util

import android.content.Context
import android.widget.EditText
import com.lxj.xpopup.core.BottomPopupView
import com.zalmelix.kequanandroid.R

class CommentDialog2(context: Context, text: String, var call: CommentCallBack) :
    BottomPopupView(context) {

    var text2: String = text

    override fun getImplLayoutId():Int {
        return R.layout.comment_dialog
    }

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * The call has no effect when the content view cannot be found.
     */
    fun setHind(nickName:String){
        if (findViewById<EditText>(R.id.content)!=null){
            findViewById<EditText>(R.id.content).setText("")
            findViewById<EditText>(R.id.content).setHint(nickName)

        }
    }


}
