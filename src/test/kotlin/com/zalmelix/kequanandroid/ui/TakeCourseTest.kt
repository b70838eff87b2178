/*
 * Covers the learner's side of a course: orders placed by the signed-in user on a teacher's
 * course, shown across the three tabs of JoinActivity. Each test first calls `orders` to seed the
 * users, course, slot and orders in chosen statuses, then drives the tab lists and checks the
 * server rows. Tab 0 lists orders with status "1" or "2", tab 1 those with "3" (to review) and tab
 * 2 those with "4" (reviewed). Ending a class, writing a review and giving flowers each move data
 * on the server, and an action taken in the wrong status is refused with a toast.
 */
package com.zalmelix.kequanandroid.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.Row
import com.zalmelix.kequanandroid.AppTest
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.JoinBean
import com.zalmelix.kequanandroid.ui.activity.EvaluateActivity
import com.zalmelix.kequanandroid.ui.activity.Goods3DetailActivity
import com.zalmelix.kequanandroid.ui.activity.Goods3DetailActivity2
import com.zalmelix.kequanandroid.ui.activity.JoinActivity
import com.zalmelix.kequanandroid.ui.fragment.Join1Fragment
import com.zalmelix.kequanandroid.ui.fragment.Join2Fragment
import com.zalmelix.kequanandroid.ui.fragment.Join3Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class TakeCourseTest : AppTest() {
    /**
     * Set only by `orders`, so every test calls it before reading these fields.
     */
    private lateinit var me: Row
    private lateinit var teacher: Row

    private fun orderIds(rv: RecyclerView) = rows(rv).map { (it as JoinBean).orderId }

    /** The user's orders of one course of the teacher, in the states given, ids 61, 62, … */
    private fun orders(vararg states: String) {
        me = signedIn()
        teacher = server.addUser("13600000000", "abc12345", "王老师")
        val course = course("51", "吉他入门", userId = teacher["userId"] as String)
        val slot = slot(course, "71", 1, 9)
        states.forEachIndexed { i, state ->
            server.orders += linkedMapOf("id" to "${61 + i}", "userId" to me["userId"], "courseId" to "51", "courseTimeId" to slot["courseTimeId"],
                "price" to "99", "orderStatus" to state, "createTime" to "2026-12-01 10:00:00")
        }
    }


    @Test
    fun myCoursesMoveFromWaitingToReviewWhenTheClassIsOver() {
        orders("2", "3", "4")
        val join = Robolectric.buildActivity(JoinActivity::class.java).setup().get()
        val waiting = pageList(join, 0, Join1Fragment::class.java)
        waitUntil { orderIds(waiting) == listOf("61") }
        row(waiting, 0).findViewById<View>(R.id.sj).performClick()
        // Ending the class moves order 61 to "3" and credits the teacher's `userAmount` with its
        // price of 99.
        waitUntil { server.orders[0]["orderStatus"] == "3" && teacher["userAmount"] == "99" }
        waitUntil { shown(waiting, R.id.text).isEmpty() }
        // The newly ended order 61 is listed after the older 62.
        waitUntil { orderIds(pageList(join, 1, Join2Fragment::class.java)) == listOf("62", "61") }
        waitUntil { orderIds(pageList(join, 2, Join3Fragment::class.java)) == listOf("63") }
    }

    @Test
    fun aParticipantSeesTheCourseWithTheTeacherAndTheirReview() {
        orders("2", "4")
        server.reviews += linkedMapOf("id" to "81", "courseId" to "51", "orderId" to "62", "userId" to me["userId"],
            "content" to "讲得很好", "commentTime" to "2026-12-02 10:00:00")
        val join = Robolectric.buildActivity(JoinActivity::class.java).setup().get()
        val waiting = pageList(join, 0, Join1Fragment::class.java)
        waitUntil { orderIds(waiting).size == 1 }
        clickRow(waiting, 0)
        // A waiting row opens Goods3DetailActivity2, while a reviewed row opens
        // Goods3DetailActivity with the user's review.
        val detail = open<Goods3DetailActivity2>(shadowOf(join).nextStartedActivity)
        waitUntil { detail.findViewById<TextView>(R.id.bt).text == "吉他入门" }

        val reviewed = pageList(join, 2, Join3Fragment::class.java)
        waitUntil { orderIds(reviewed).size == 1 }
        clickRow(reviewed, 0)
        val withReview = open<Goods3DetailActivity>(shadowOf(join).nextStartedActivity)
        waitUntil { withReview.findViewById<TextView>(R.id.coetnt).text == "讲得很好" }
    }

    @Test
    fun aReviewMovesTheOrderAndShowsInTheCourseReviews() {
        orders("3")
        // The controller is kept so the activity can be restarted below.
        val join = Robolectric.buildActivity(JoinActivity::class.java).setup()
        val toReview = pageList(join.get(), 1, Join2Fragment::class.java)
        waitUntil { shown(toReview, R.id.text) == listOf("吉他入门") }
        row(toReview, 0).findViewById<View>(R.id.ckxq).performClick()
        val review = open<EvaluateActivity>(shadowOf(join.get()).nextStartedActivity)
        // An empty review is refused before any request is made.
        assertEquals("评论内容不能为空", toastAfter { review.findViewById<View>(R.id.login).performClick() })
        review.findViewById<EditText>(R.id.desc).setText("很有收获")
        review.findViewById<View>(R.id.login).performClick()
        waitUntil { review.isFinishing }
        assertEquals("4", server.orders[0]["orderStatus"])
        assertEquals("很有收获", server.reviews.single { it["orderId"] == "61" }["content"])
        // The restart reloads the tab, and the reviewed order drops out of it.
        join.pause().stop().restart().resume()
        waitUntil { shown(toReview, R.id.text).isEmpty() }
    }

    @Test
    fun flowersGoFromTheUserToTheTeacher() {
        orders("3")
        me["userFlower"] = "5"
        val join = Robolectric.buildActivity(JoinActivity::class.java).setup().get()
        val toReview = pageList(join, 1, Join2Fragment::class.java)
        waitUntil { orderIds(toReview).size == 1 }
        row(toReview, 0).findViewById<View>(R.id.sj).performClick()
        // The `sj` button on a to-review row shows the flower dialog inside the activity.
        assertEquals(View.VISIBLE, join.findViewById<View>(R.id.dialog).visibility)
        join.findViewById<EditText>(R.id.changeNum2).setText("3")
        join.findViewById<View>(R.id.qd).performClick()
        waitUntil { join.findViewById<View>(R.id.dialog).visibility == View.GONE }
        // Giving 3 of 5 flowers leaves the user 2 and gives the teacher and the course's
        // `flowerTotal` 3 each, both starting from 0.
        assertEquals(listOf("2", "3", "3"), listOf(me["userFlower"], teacher["userFlower"], server.courses[0]["flowerTotal"]))
    }

    @Test
    fun classOverReviewsAndFlowersAreRefusedOutOfTurn() {
        orders("1", "4")
        val join = Robolectric.buildActivity(JoinActivity::class.java).setup().get()
        val waiting = pageList(join, 0, Join1Fragment::class.java)
        waitUntil { orderIds(waiting).size == 1 }
        // A status "1" order is in the waiting tab, but the teacher has not yet started the class.
        assertEquals("老师还未开始上课", toastAfter { row(waiting, 0).findViewById<View>(R.id.sj).performClick() })

        val again = open<EvaluateActivity>(Intent(app, EvaluateActivity::class.java).putExtra("courseId", "51").putExtra("orderId", "62"))
        again.findViewById<EditText>(R.id.desc).setText("再评一次")
        // Order 62 already has status "4", so a second review is refused.
        assertEquals("已评价", toastAfter { again.findViewById<View>(R.id.login).performClick() })

        // `setF` sets the course and teacher for the flower dialog without clicking a row. The
        // user has no flowers here, so giving even 1 is refused and the teacher keeps "0".
        join.setF("51", teacher["userId"] as String)
        join.findViewById<EditText>(R.id.changeNum2).setText("1")
        assertEquals("小红花不足", toastAfter { join.findViewById<View>(R.id.qd).performClick() })
        assertEquals("0", teacher["userFlower"])
    }
}
