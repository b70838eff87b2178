/*
 * Walks through the activity features against AppTest's server. It covers the shop tab's category
 * filter and sign-in gate, and taking seats in the two-column grid (seatType 1) and at the round
 * table (seatType 2). It also covers the list of the user's joined activities and withdrawing from
 * one, and the server refusing taken, missing or repeated seats. Seats are checked both in
 * server.applies and in what the screens draw.
 */
package com.zalmelix.kequanandroid.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import apiserver.Row
import com.zalmelix.kequanandroid.AppTest
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.ui.activity.DetailActivity
import com.zalmelix.kequanandroid.ui.activity.DetailHdActivity
import com.zalmelix.kequanandroid.ui.activity.DetailHdActivity22
import com.zalmelix.kequanandroid.ui.activity.JoinKActivity
import com.zalmelix.kequanandroid.ui.activity.LoginActivity
import com.zalmelix.kequanandroid.ui.fragment.KcFragment
import com.zalmelix.kequanandroid.util.SplashView2
import org.junit.Assert.assertEquals
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ActivityTest : AppTest() {

    /**
     * Opens a detail screen for one activity, its id passed as the activityId extra.
     */
    private fun detail(type: Class<out android.app.Activity>, id: String) =
        Robolectric.buildActivity(type, Intent(app, type).putExtra("activityId", id)).setup().get()

    /**
     * Seat positions of every apply for that activity, of any status, in the order the applies
     * were added.
     */
    private fun seatsTaken(a: Row) = server.applies.filter { it["activityId"] == a["id"] }.map { it["seatPosition"] }


    /** Taps seat index on the round seat view, as a finger lifting there. */
    private fun tapSeat(sv: SplashView2, index: Int) {
        // The seat centres are read only after the view has been sized and drawn at 800 by 800, so
        // the lookup below finds them filled in.
        sv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        sv.layout(0, 0, 800, 800)
        sv.draw(Canvas(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888)))
        // Reads the private float arrays cxarr and cyarr by reflection and takes their entry at
        // index.
        fun at(name: String) = (SplashView2::class.java.getDeclaredField(name).apply { isAccessible = true }.get(sv) as FloatArray)[index]
        // Only an ACTION_UP is sent, at that seat's centre, with down time and event time both 0.
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at("cxarr"), at("cyarr"), 0))
    }

    @Test
    fun theShopTabListsActivitiesOfACategoryAndOpensThemAfterLogin() {
        val owner = server.addUser("13600000000", "abc12345", "组织者")
        activity("91", "狼人杀", owner)
        activity("92", "徒步", owner, seatType = "2", categoryId = "2")
        // The third activity is unapproved (auditStatus 0) and never shows, so the list holds only
        // 徒步 and 狼人杀.
        activity("93", "剧本杀", owner)["auditStatus"] = "0"
        val main = launchMain()
        main.findViewById<View>(R.id.tab_mes).performClick()
        val kc = fragmentView(main, KcFragment::class.java)
        val list = kc.findViewById<RecyclerView>(R.id.rv4)
        waitUntil { shown(list, R.id.info) == listOf("徒步", "狼人杀") }
        val refresh = kc.findViewById<SmartRefreshLayout>(R.id.refreshLayout3)
        // Load-more turns off on a list this short; the wait below then shows that changing the
        // category turns it back on.
        pullUpAShortList(refresh) // and another category turns load-more on again
        // Position 2 of the category list leaves only 徒步, the one activity with categoryId 2.
        clickRow(kc.findViewById(R.id.rv3), 2)
        waitUntil { shown(list, R.id.info) == listOf("徒步") && loadMoreOn(refresh) }

        // Tapping the row's sj view while signed out opens LoginActivity instead of the detail
        // screen.
        row(list, 0).findViewById<View>(R.id.sj).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        signedIn()
        row(list, 0).findViewById<View>(R.id.sj).performClick()
        val opened = shadowOf(main).nextStartedActivity
        // 徒步 has seatType 2, so it opens the round-table detail screen with its own id.
        assertEquals(DetailHdActivity::class.java.name, opened.component!!.className)
        assertEquals("92", opened.getStringExtra("activityId"))
    }

    @Test
    fun aSeatIsTakenInEitherSeatingAndTheGroupCodeShows() {
        val owner = server.addUser("13600000000", "abc12345", "组织者")
        val rows2 = activity("91", "狼人杀", owner, seatNum = "5")
        val round = activity("92", "桌游夜", owner, seatType = "2", seatNum = "5")
        val me = signedIn()
        val other = server.addUser("13700000000", "abc12345", "小红")
        // Another user already holds seat 5 of activity 91, so the grid's fifth seat shows as
        // taken.
        server.applies += linkedMapOf("id" to "95", "activityId" to "91", "userId" to other["userId"], "seatPosition" to "5", "applyStatus" to "1")

        val grid = detail(DetailActivity::class.java, "91")
        val seats = grid.findViewById<RecyclerView>(R.id.rv)
        // Five seats in two columns come out row by row as 2, 2 and 1.
        waitUntil { seatsShown(seats) == listOf("free", "free", "free", "free", "taken") }
        // Adapter position 1 is seat 2, drawn by iamge2, as the assertion on seatsTaken below
        // confirms.
        row(seats, 1).findViewById<View>(R.id.iamge2).performClick()
        grid.findViewById<View>(R.id.commit).performClick()
        // The second details call is the reload after applying; waiting for it lets the grid show
        // the new seat.
        waitUntil { grid.findViewById<View>(R.id.qun).visibility == View.VISIBLE && calls("activity/selectActivityDetails") == 2 }
        // Applies for 91 keep their order: the other user's seat 5 first, then this user's seat 2.
        assertEquals(listOf("5", "2"), seatsTaken(rows2))
        waitUntil { seatsShown(seats) == listOf("free", "taken", "free", "free", "taken") }
        assertEquals("狼人杀群", grid.findViewById<android.widget.TextView>(R.id.name3).text)

        val table = detail(DetailHdActivity::class.java, "92") as DetailHdActivity
        // The server's counter spans the whole test, so this count includes the grid screen's
        // calls above.
        waitUntil { calls("activity/selectActivityUsers") == 3 }
        // Gives the answers extra looper time to reach the seat view before it is measured.
        settle()
        // Seat index 3 is sent as seat position 4, the value asserted below.
        tapSeat(table.findViewById(R.id.sv), 3)
        // a tap in the view's corner, where no seat is drawn, picks nothing
        table.findViewById<View>(R.id.sv).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        table.findViewById<View>(R.id.commit).performClick()
        waitUntil { table.findViewById<View>(R.id.qun).visibility == View.VISIBLE }
        // The corner tap picked nothing, so seat 4 stays the chosen seat.
        assertEquals(listOf("4"), seatsTaken(round))
        assertEquals(me["userId"], server.applies.last()["userId"])
    }

    @Test
    fun myJoinedActivitiesOpenByTypeAndFinish() {
        val owner = server.addUser("13600000000", "abc12345", "组织者")
        activity("91", "狼人杀", owner)
        activity("92", "桌游夜", owner, seatType = "2")
        val me = signedIn()
        server.applies += linkedMapOf("id" to "95", "activityId" to "91", "userId" to me["userId"], "seatPosition" to "1", "applyStatus" to "1")
        server.applies += linkedMapOf("id" to "96", "activityId" to "92", "userId" to me["userId"], "seatPosition" to "2", "applyStatus" to "1")
        val mine = Robolectric.buildActivity(JoinKActivity::class.java).setup().get()
        val list = mine.findViewById<RecyclerView>(R.id.rv)
        // Stepping the clock 50 ms each round lets list animations finish; the newer apply, 桌游夜,
        // is listed first.
        waitUntil(step = java.time.Duration.ofMillis(50)) { shown(list, R.id.text) == listOf("桌游夜", "狼人杀") }
        clickRow(list, 0)
        // The round-table 桌游夜 opens DetailHdActivity22, and the grid 狼人杀 opens DetailActivity.
        assertEquals(DetailHdActivity22::class.java.name, shadowOf(mine).nextStartedActivity.component!!.className)
        clickRow(list, 1)
        assertEquals(DetailActivity::class.java.name, shadowOf(mine).nextStartedActivity.component!!.className)
        // Withdrawing from 狼人杀, once confirmed, sets apply 95 to status 2 and leaves a single sj
        // button showing.
        row(list, 1).findViewById<View>(R.id.sj).performClick()
        confirm()
        waitUntil { server.applies.first { it["id"] == "95" }["applyStatus"] == "2" && shown(list, R.id.sj).size == 1 }
    }

    @Test
    fun seatsAreRefusedWhenTakenTwiceOrBeyondTheCount() {
        val owner = server.addUser("13600000000", "abc12345", "组织者")
        val a = activity("91", "狼人杀", owner, seatNum = "2")
        val me = signedIn()
        val other = server.addUser("13700000000", "abc12345", "小红")
        server.applies += linkedMapOf("id" to "95", "activityId" to "91", "userId" to other["userId"], "seatPosition" to "1", "applyStatus" to "1")
        val grid = detail(DetailActivity::class.java, "91") as DetailActivity
        waitUntil { calls("activity/selectActivityUsers") == 1 }
        // Sets the seat and apply status on the screen directly, bypassing the picker, and returns
        // the toast that the commit leads to.
        fun apply(seat: String) = toastAfter {
            grid.seatPosition = seat
            grid.applyStatus = "0" // as a screen opened before the user's own apply
            grid.findViewById<View>(R.id.commit).performClick()
        }
        assertEquals("该座位已有人", apply("1"))
        // Seat 3 is beyond the activity's seatNum of 2.
        assertEquals("没有该座位", apply("3"))
        assertEquals("报名成功", apply("2"))
        // The user's own apply now exists, so even with applyStatus forced to 0 the server refuses
        // a second one.
        assertEquals("不能重复报名", apply("2"))
        // Only two applies exist for 91, because the refused attempts added none.
        assertEquals(listOf(other["userId"], me["userId"]), server.applies.filter { it["activityId"] == a["id"] }.map { it["userId"] })
    }
}
