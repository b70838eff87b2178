package com.zalmelix.kequanandroid

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zalmelix.kequanandroid.ui.activity.MainActivity
import com.zalmelix.kequanandroid.ui.activity.SplahActivity
import com.zalmelix.kequanandroid.util.PreferenceUtils
import kotlinx.android.synthetic.main.activity_splah.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

class StartTest : AppTest() {

    private fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun agreement() = ShadowAlertDialog.getLatestAlertDialog()

    @Test
    fun splashAsksForThePictureThenOpensMain() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        assertTrue(splash is SplahActivity)
        waitUntil { (splash as SplahActivity).ds.text == "3s" }
        assertEquals(1, calls("course/getAppStart"))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun acceptingTheAgreementKeepsItAway() {
        val main = launchMain()
        agreement().findViewById<TextView>(R.id.tv_yes).performClick()
        assertFalse(agreement().isShowing)
        assertEquals(1, PreferenceUtils.getInt("isOne"))
        assertFalse(main.isFinishing)

        ShadowAlertDialog.reset()
        launchMain()
        assertNull(agreement())
    }

    @Test
    fun decliningTheAgreementClosesTheApp() {
        val main = launchMain()
        agreement().findViewById<TextView>(R.id.tv_no).performClick()
        assertTrue(main.isFinishing)
        assertEquals(0, PreferenceUtils.getInt("isOne"))
    }

    @Test
    fun theHomeTabLoadsAndATabSwitchShowsAnother() {
        server.courses += linkedMapOf("id" to "50", "userId" to "1", "courseName" to "吉他入门", "categoryId" to "1",
            "courseHour" to "2", "coursePic" to "", "coursePrice" to "99", "courseType" to "1", "provinceId" to "1",
            "cityId" to "2", "districtId" to "3", "auditStatus" to "1", "saleStatus" to "1", "recommend" to "1")
        PreferenceUtils.putInt("isOne", 1)
        val main = launchMain()
        val home = main.supportFragmentManager.findFragmentById(R.id.fm_home)!!
        val consult = main.supportFragmentManager.findFragmentById(R.id.fm_found)!!
        waitUntil { calls("course/getSlideshowList") == 1 && home.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv).adapter!!.itemCount == 2 }
        assertTrue(consult.isHidden)
        assertEquals(0, calls("course/selectCourseCategoryList"))

        main.findViewById<View>(R.id.tab_shop).performClick()
        waitUntil { calls("course/selectCourseCategoryList") == 1 }
        assertTrue(home.isHidden)
        assertFalse(consult.isHidden)
    }
}
