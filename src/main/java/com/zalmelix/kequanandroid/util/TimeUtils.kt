/*
 * Turns a start time string and a duration in hours into short display text. Both changeTime
 * methods parse the start with yyyy-MM-dd HH:mm, add the hours as milliseconds and format through
 * getGSH. getGSH puts a relative label before times on today, tomorrow or the day after, and shows
 * other days as month and day.
 */
package com.zalmelix.kequanandroid.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object TimeUtils {
    fun changeTime(time:String,hours:String):String{
        val endTime = getStringToDate(time, "yyyy-MM-dd HH:mm")
        // Fractional hours work: "1.5" adds 1.5 × 3,600,000 = 5,400,000 ms, so 09:30 becomes
        // 11:00.
        val startTime = (endTime + (hours.toDouble() * (60.0 * 60.0 * 1000.0)).toLong())

        // Gives the parsed start and the shifted time, each formatted by getGSH, joined by a dash.
        return getGSH(endTime) + "-" + getGSH(startTime)
    }

    fun changeTime2(time:String,hours:String):String{
        val endTime = getStringToDate(time, "yyyy-MM-dd HH:mm")
        val startTime = (endTime + (hours.toDouble() * (60.0 * 60.0 * 1000.0)).toLong())

        return getGSH(startTime)
    }


    private fun getGSH(date:Long):String{
        var time =""
        val cal: Calendar = Calendar.getInstance()
        cal.setTimeInMillis(date)

        val month: Int = cal.get(Calendar.MONTH)
        val day: Int = cal.get(Calendar.DATE)

        val hours: Int = cal.get(Calendar.HOUR_OF_DAY)
        val minute: Int = cal.get(Calendar.MINUTE)
        val today: String = getMillisNextEarlyMorning(0)
        val tomorrow: String = getMillisNextEarlyMorning(1)
        val afterTomorrow: String = getMillisNextEarlyMorning(2)
        // Year, then Calendar's 0-based month, as getMillisNextEarlyMorning does, so the keys match.
        // They are only compared, never shown.
        var sTime = cal.get(Calendar.YEAR).toString() + "-" + month.toString() + "-" + day.toString()
        // Zero-pads to two digits, e.g. 7 becomes "07".
        val hour = if (hours < 10){
            "0"+hours.toString()
        }else{
            hours.toString()
        }
        val min = if (minute < 10){
            "0"+minute.toString()
        }else{
            minute.toString()
        }
        if (sTime == today) {
            time = "今天"+" "+hour + ":" + min
        } else if (sTime == tomorrow) {
            time = "明天"+" "+hour + ":" + min
        } else if (sTime == afterTomorrow) {
            time = "后天"+" "+hour + ":" + min
        } else {
            // Any other day, past ones included, falls back to month and day with the 24-hour
            // time.
            time = getDateToString(date,"MM月dd日 HH:mm")
        }
        return time
    }

    /**
     * 将指定的日期转换成指定格式的字符串
     */
    private fun getDateToString(milSecond: Long, pattern: String): String {
        var date = Date(milSecond)
        var format = SimpleDateFormat(pattern)
        return format.format(date)
    }



    /**
     * 将字符串转换成毫秒
     */
    private fun getStringToDate(dateString: String, pattern: String):Long {
        var date = Date()
        var format = SimpleDateFormat(pattern)
        try {
            // On a ParseException the trace is only printed and the current time from Date() is
            // returned.
            date = format.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date.time
    }

    private fun getMillisNextEarlyMorning(numInt: Int): String {
        var cal = Calendar.getInstance()
        // Adding to DAY_OF_YEAR rolls into the next month or year, so 0, 1 and 2 give today,
        // tomorrow and the day after.
        cal.add(Calendar.DAY_OF_YEAR, numInt);
        val datetimes = cal.get(Calendar.YEAR).toString() + "-" + cal.get(Calendar.MONTH).toString() + "-" + cal.get(Calendar.DATE).toString()
        return datetimes
    }

}
