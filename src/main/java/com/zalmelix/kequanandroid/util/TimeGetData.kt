/*
 * Shows bottom pickers from the Android-PickerView library and reports the choice through
 * callbacks. The two time methods get today's year, month and day by formatting the current time
 * as yyyy-MM-dd and splitting it. They build Calendar bounds from those parts, then show a
 * TimePickerView whose custom layout has its own finish and cancel buttons. The picker is kept in
 * pvCustomTime so those button handlers, which run only after build returns, can reach it. Choose
 * and Choose2 show a one-column list picker.
 */
package com.zalmelix.kequanandroid.util

import android.content.Context
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.zalmelix.kequanandroid.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class TimeGetData(internal var context: Context) {
    /**
     * Replaced on each getTimeDate or getTimeDate2 call, so the layout's click handlers act on the
     * picker most recently built by this instance.
     */
    internal var pvCustomTime: TimePickerView? = null


    /**
     * Allows days from today to twenty years ahead; the callback gets the day as yyyy-MM-dd plus
     * the picked Date's epoch milliseconds.
     */
    fun getTimeDate(callBack: TimeCallBack2) {
        val timeStr=getTime2(Date(System.currentTimeMillis()))
        val time=timeStr.split("-")

        val year = time[0]
        val month = time[1]
        val day = time[2]
        val selectedDate = Calendar.getInstance()
        // Calendar months are 0-based, hence the minus one; set keeps the current time of day from
        // getInstance.
        selectedDate.set(year.toInt() - 3, month.toInt() - 1, day.toInt())
        val startDate = Calendar.getInstance()
        startDate.set(year.toInt(), month.toInt() - 1, day.toInt())
        val endDate = Calendar.getInstance()
        endDate.set(year.toInt() + 20, month.toInt() - 1, day.toInt())
        pvCustomTime = TimePickerBuilder(context, OnTimeSelectListener { date, v ->
            val time=getTime2(date)
            callBack.onSuccess(time,date.time)
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time) { v ->
                    val tv_finish = v.findViewById<TextView>(R.id.tv_finish)
                    val iv_cancel = v.findViewById<TextView>(R.id.iv_cancel)
                    tv_finish.setOnClickListener {
                        // returnData hands the current selection to the OnTimeSelectListener
                        // above, so the callback fires before the dialog closes.
                        pvCustomTime?.returnData()
                        pvCustomTime?.dismiss()
                    }
                    iv_cancel.setOnClickListener {
                        pvCustomTime?.dismiss()
                    }
                }
                .setContentTextSize(18)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("", "", "", "时", "分", "秒")
                .setLineSpacingMultiplier(2.5f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .build()
        if (pvCustomTime != null) {
            pvCustomTime!!.show()
        }
    }

    /**
     * The type flags enable only the fourth and fifth of the six year-to-second columns, hour and
     * minute, and the callback gets HH:mm with 0 in place of milliseconds.
     */
    fun getTimeDate2(callBack: TimeCallBack2) {
        val timeStr=getTime2(Date(System.currentTimeMillis()))
        val time=timeStr.split("-")

        val year = time[0]
        val month = time[1]
        val day = time[2]
        val selectedDate = Calendar.getInstance()
        selectedDate.set(year.toInt() - 3, month.toInt() - 1, day.toInt())
        val startDate = Calendar.getInstance()
        // In Calendar's 0-based months, 1 is February; the upper bound is today.
        startDate.set(1901, 1, 23)
        val endDate = Calendar.getInstance()
        endDate.set(year.toInt(), month.toInt() - 1, day.toInt())
        pvCustomTime = TimePickerBuilder(context, OnTimeSelectListener { date, v ->
            val time=getTime3(date)
            callBack.onSuccess(time,0)
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time) { v ->
                    val tv_finish = v.findViewById<TextView>(R.id.tv_finish)
                    val iv_cancel = v.findViewById<TextView>(R.id.iv_cancel)
                    tv_finish.setOnClickListener {
                        pvCustomTime?.returnData()
                        pvCustomTime?.dismiss()
                    }
                    iv_cancel.setOnClickListener {
                        pvCustomTime?.dismiss()
                    }
                }
                .setContentTextSize(18)
                .setType(booleanArrayOf(false, false, false, true, true, false))
                .setLabel("", "", "", "时", "分", "秒")
                .setLineSpacingMultiplier(2.5f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .build()
        if (pvCustomTime != null) {
            pvCustomTime!!.show()
        }
    }

    /**
     * The null second and third lists leave one column. On submit the chosen text goes into tv_fx
     * when it isn't null, and the callback gets the 0-based index as a string, e.g. picking the
     * third item sends "2".
     */
    fun Choose(options1Items:ArrayList<String>,tv_fx: TextView?,callBack: TimeCallBack){
        val pvOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, v ->
            tv_fx?.text=options1Items[options1]
            callBack.onSuccess(options1.toString())
        })
                .setOptionsSelectChangeListener(OnOptionsSelectChangeListener { options1, options2, options3 -> })
                .setCancelText("取消")
                .setSubmitText("请选择")
                .build<String>()
        pvOptions?.setNPicker(options1Items, null, null)

        pvOptions.show()
    }

    /**
     * Behaves the same as Choose.
     */
    fun Choose2(options1Items:ArrayList<String>,tv_fx: TextView?,callBack: TimeCallBack){
        val pvOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, v ->
            tv_fx?.text=options1Items[options1]
            callBack.onSuccess(options1.toString())
        })
                .setOptionsSelectChangeListener(OnOptionsSelectChangeListener { options1, options2, options3 -> })
                .setCancelText("取消")
                .setSubmitText("请选择")
                .build<String>()
        pvOptions?.setNPicker(options1Items, null, null)

        pvOptions.show()
    }

    /**
     * 时间获得
     */
    private fun getTime2(date: Date): String {//可根据需要自行截取数据显示
        // getTimeDate and getTimeDate2 split this result on '-' into year, month and day, so they
        // rely on this exact pattern.
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    /**
     * 时间获得
     */
    private fun getTime3(date: Date): String {//可根据需要自行截取数据显示
        // 24-hour form, so a pick of 2:05 pm becomes 14:05.
        val format = SimpleDateFormat("HH:mm")
        return format.format(date)
    }
}
