/*
 * Checks how the app starts. The splash makes one start-picture request and counts down into
 * MainActivity, and Back during the countdown opens nothing. On MainActivity, accepting the
 * first-run agreement stores isOne as 1, and refusing it finishes the app. The home tab loads
 * first, while the shop fragment stays hidden and asks for nothing until its tab is tapped.
 */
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

    /**
     * Builds MainActivity without setting isOne first, unlike launchMain, so the agreement dialog
     * shows as it would on a first run.
     */
    private fun firstMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun agreement() = ShadowAlertDialog.getLatestAlertDialog()

    @Test
    fun splashAsksForThePictureThenOpensMain() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        assertTrue(splash is SplahActivity)
        // The countdown text runs from 3s to 0s; waiting for it also gives the start-picture
        // request time to reach the server before it is counted.
        waitUntil { (splash as SplahActivity).ds.text.matches(Regex("[0-3]s")) }
        assertEquals(1, calls("course/getAppStart"))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // a splash left with Back before its countdown ends opens no main screen
        val left = Robolectric.buildActivity(SplahActivity::class.java).setup()
        // The server's call counter spans the whole test, so the second splash has made its
        // request only once the count reaches 2.
        waitUntil { calls("course/getAppStart") == 2 && left.get().ds.text.matches(Regex("[0-3]s")) }
        left.get().onBackPressed()
        left.pause().stop().destroy()
        // Moving the clock past the countdown after destroy shows that no delayed start outlives
        // the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(left.get()).nextStartedActivity)
    }

    @Test
    fun acceptingTheAgreementKeepsItAway() {
        val main = firstMain()
        // each link opens its own page under its own title
        val text = agreement().findViewById<TextView>(R.id.info).text as android.text.Spanned
        // Each clickable span of the agreement text is clicked in turn; its started intent yields
        // the page's title and the last path segment of its url.
        val pages = text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).map {
            it.onClick(agreement().findViewById(R.id.info))
            shadowOf(main).nextStartedActivity.let { page -> page.getStringExtra("title") + " " + page.getStringExtra("url")!!.substringAfterLast('/') }
        }
        assertEquals(listOf("用户协议 userAgreement.html", "隐私协议 privacyAgreement.html"), pages)
        agreement().findViewById<TextView>(R.id.tv_yes).performClick()
        assertFalse(agreement().isShowing)
        assertEquals(1, PreferenceUtils.getInt("isOne"))
        assertFalse(main.isFinishing)

        // reset clears the latest-dialog record, so the null below means the second MainActivity
        // showed no dialog at all.
        ShadowAlertDialog.reset()
        firstMain()
        assertNull(agreement())
    }

    @Test
    fun decliningTheAgreementClosesTheApp() {
        val main = firstMain()
        agreement().findViewById<TextView>(R.id.tv_no).performClick()
        assertTrue(main.isFinishing)
        // Declining stores nothing, so isOne still reads 0.
        assertEquals(0, PreferenceUtils.getInt("isOne"))
    }

    @Test
    fun theHomeTabLoadsAndATabSwitchShowsAnother() {
        course("50", "吉他入门")
        val main = launchMain()
        val home = main.supportFragmentManager.findFragmentById(R.id.fm_home)!!
        val consult = main.supportFragmentManager.findFragmentById(R.id.fm_found)!!
        // Both fragments exist from the start; waiting for a single slideshow call and the home
        // list's two items shows that the visible home tab did its loading.
        waitUntil { calls("course/getSlideshowList") == 1 && home.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv).adapter!!.itemCount == 2 }
        assertTrue(consult.isHidden)
        assertEquals(0, calls("course/selectCourseCategoryList"))

        main.findViewById<View>(R.id.tab_shop).performClick()
        // The category request goes out only after the tab switch, exactly once.
        waitUntil { calls("course/selectCourseCategoryList") == 1 }
        assertTrue(home.isHidden)
        assertFalse(consult.isHidden)
    }
}
