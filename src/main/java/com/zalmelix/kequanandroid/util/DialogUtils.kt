/*
 * Forwards dialog requests to DialogGetData, building a new DialogGetData on every call and
 * passing the callback, message and button text to one of its three builders; newInstance hands
 * out one shared DialogUtils.
 */
package com.zalmelix.kequanandroid.util

import android.content.Context

class DialogUtils {
    fun Show(cotext: Context, message: String, bt:String, callBack: DialogCallBack){
        DialogGetData(cotext).getDialogDate(callBack, message, bt)
    }

    fun Show3(cotext: Context, message: String, bt:String, callBack: DialogCallBack){
        DialogGetData(cotext).getDialogDate2(callBack, message, bt)
    }

    /**
     * This variant passes no button text.
     */
    fun Show2(cotext: Context, message: String, callBack: DialogCallBack){
        DialogGetData(cotext).getDialogDateSH2(callBack, message)
    }

    companion object {
        private var utils:DialogUtils?=null



        fun newInstance():DialogUtils{
            // The instance is created on first use and reused afterwards.
            if (utils==null)utils = DialogUtils()
            return utils as DialogUtils
        }
    }
}
