/*
 * Forwards picker requests to a new TimeGetData built on the passed Context for each call, and
 * keeps one shared instance that newInstance creates on first use and returns afterwards.
 */
package com.zalmelix.kequanandroid.util

import android.content.Context
import android.widget.TextView

class TimeCheckUtils{

    companion object {
        private var utils: TimeCheckUtils? = null
        fun newInstance(): TimeCheckUtils {
            if (null == utils) {
                utils = TimeCheckUtils()
            }
            return utils as TimeCheckUtils
        }
    }

    /**
     * Opens a day picker; getTime2 opens an hour and minute picker instead.
     */
    fun getTime(cotext: Context,callBack: TimeCallBack2) {
        TimeGetData(cotext).getTimeDate(callBack)
    }

    fun getTime2(cotext: Context,callBack: TimeCallBack2) {
        TimeGetData(cotext).getTimeDate2(callBack)
    }

    fun getChoose(cotext: Context,options1Items:ArrayList<String>,tv_fx:TextView?,callBack: TimeCallBack){
        TimeGetData(cotext).Choose(options1Items,tv_fx,callBack)
    }
}
