/*
 * Drives the course screens under Robolectric against the test `server`: the consult tab's
 * category filter, the course detail with its photos, reviews and time slots, and the sign-up
 * screen that creates orders. Each test first seeds rows with course, slot and addUser. It then
 * launches activities, clicks views and polls with waitUntil until the lists, which load
 * asynchronously, match. Assertions read server state back as well, such as server.orders and
 * calls counts, so they check both what the UI shows and which requests it sent.
 */
package com.zalmelix.kequanandroid.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import apiserver.Row
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalmelix.kequanandroid.AppTest
import com.zalmelix.kequanandroid.GoodsBean
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.QuantumX
import com.zalmelix.kequanandroid.ui.activity.GoodDetailActivity
import com.zalmelix.kequanandroid.ui.activity.LoginActivity
import com.zalmelix.kequanandroid.ui.activity.SignUpActivity
import com.zalmelix.kequanandroid.ui.fragment.ShakyFragment
import com.zalmelix.kequanandroid.util.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class CourseTest : AppTest() {

    /**
     * Seeds course 51 with two photo URLs, which is the row count the gallery waits for, and four
     * slots. Slots 71 and 72 share the second argument 2 and are listed together on one date. Slot
     * 70, with -1, is the one the detail screen shows disabled and that sign-up refuses as
     * expired.
     */
    private fun guitar(): Row {
        val guitar = course("51", "吉他入门")
        (guitar["photos"] as MutableList<String>) += listOf(server.base + "/static/banner1.png", server.base + "/static/start.png")
        slot(guitar, "71", 2, 9)
        slot(guitar, "72", 2, 14)
        slot(guitar, "73", 3, 9)
        slot(guitar, "70", -1, 9)
        return guitar
    }

    /**
     * setup() takes the activity through create, start and resume. The course id travels in the
     * "ids" extra, the same key the home list and banner use when they open a course.
     */
    private fun detail(id: String) = Robolectric.buildActivity(GoodDetailActivity::class.java,
        Intent(app, GoodDetailActivity::class.java).putExtra("ids", id)).setup().get()

    /**
     * Opens SignUpActivity the way the detail screen does after a slot is chosen. The start and
     * end extras are the same on every call, so whether a sign-up is refused as expired depends
     * only on the slot id passed here.
     */
    private fun signUp(slotId: String): SignUpActivity {
        val bean = GoodsBean("王府井大街1号", "1", "音乐", "北京市", "2", "", "吉他入门", emptyList(), "", "99", "1", "东城区",
            emptyList(), "0", "51", "北京市", "1")
        return Robolectric.buildActivity(SignUpActivity::class.java, Intent(app, SignUpActivity::class.java)
            .putExtra("courseTimeId", slotId).putExtra("courseStartTime", "s").putExtra("courseEndTime", "e")
            .putExtra("ids", "51").putExtra("bean", bean)).setup().get()
    }

    @Test
    fun theConsultTabListsTheCoursesOfACategory() {
        // Course 53 is in category 2 but has a different area list, so it never appears in the
        // consult list.
        course("51", "吉他入门")
        course("52", "素描基础", categoryId = "2")
        course("53", "油画", categoryId = "2", area = listOf("5", "6", "7"))
        val main = launchMain()
        main.findViewById<View>(R.id.tab_shop).performClick()
        val shaky = fragmentView(main, ShakyFragment::class.java)
        val courses = shaky.findViewById<RecyclerView>(R.id.rv2)
        // With "全部" (all) selected, 52 is listed before 51 and 53 is filtered out by area.
        waitUntil { shown(courses, R.id.text) == listOf("素描基础", "吉他入门") }
        assertEquals(listOf("全部", "音乐", "美术", "体育"), shown(shaky.findViewById(R.id.rv1), R.id.text))
        // Row 1 is the first real category after the "全部" row, and only the guitar course remains
        // under it.
        clickRow(shaky.findViewById(R.id.rv1), 1)
        waitUntil { shown(courses, R.id.text) == listOf("吉他入门") }

        val consult = main.supportFragmentManager.findFragmentById(R.id.fm_found)!!.requireView()
        // With nobody signed in, fb66 on the consult fragment starts LoginActivity.
        consult.findViewById<View>(R.id.fb66).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun theDetailShowsTheCoursePhotosReviewsAndItsSlots() {
        val guitar = guitar()
        // flowerTotal is shown on the reviews page as "收获5个小红花".
        guitar["flowerTotal"] = "5"
        val buyer = server.addUser("13700000000", "abc12345", "小红")
        server.reviews += linkedMapOf("id" to "81", "courseId" to "51", "userId" to buyer["userId"], "content" to "很好", "commentTime" to "2026-12-01")
        server.reviews += linkedMapOf("id" to "82", "courseId" to "51", "userId" to buyer["userId"], "content" to "又来了", "commentTime" to "2026-12-02")
        val detail = detail("51")
        val photos = detail.supportFragmentManager.fragments.first { it is com.zalmelix.kequanandroid.ui.fragment.Goods2Fragment }
        waitUntil { text(detail, R.id.bt) == "吉他入门" }
        assertEquals("¥99", text(detail, R.id.price))
        assertEquals("课程类型：线下", text(detail, R.id.xx))
        val gallery = photos.requireView().findViewById<RecyclerView>(R.id.rv3)
        waitUntil { rows(gallery).size == 2 }
        // The gallery's footer shows the course name followed by " 的介绍".
        assertEquals("吉他入门 的介绍", (gallery.adapter as BaseQuickAdapter<*, *>).footerLayout!!.findViewById<TextView>(R.id.jsxq2).text)

        detail.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        val reviews = detail.supportFragmentManager.fragments.first { it is com.zaltetia.kequan.ui.fragment.Goods3Fragment }.requireView()
        waitUntil { rows(reviews.findViewById(R.id.rv)).size == 2 }
        assertEquals("又来了", (rows(reviews.findViewById(R.id.rv))[0] as com.zalmelix.kequanandroid.EvaluateInfo).content)
        assertEquals("收获5个小红花", reviews.findViewById<TextView>(R.id.hua).text)
        val refresh = reviews.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout)
        pullUpAShortList(refresh) // two reviews; coming back to the tab reloads with load-more on
        detail.findViewById<ViewPager>(R.id.viewpager).currentItem = 0
        detail.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        // Two evaluate-list requests in total: the first load and the reload on returning to the
        // tab.
        waitUntil { calls("course/selectCourseEvaluateList") == 2 && loadMoreOn(refresh) }

        // The date options must have loaded once before the chooser opened by xz has anything to
        // pick.
        waitUntil { calls("course/selectDateInCourseByCourseId") == 1 }
        detail.findViewById<View>(R.id.xz).performClick()
        // Option 0 is the date of slot 70: a single row with disabled "1", and tapping it only
        // toasts "时间已过期".
        pickOption(0)
        val slots = detail.findViewById<RecyclerView>(R.id.rv6)
        waitUntil { rows(slots).size == 1 }
        assertEquals("1", (rows(slots)[0] as QuantumX).disabled)
        clickRow(slots, 0)
        assertEquals("时间已过期", ShadowToast.getTextOfLatestToast())
        detail.findViewById<View>(R.id.xz).performClick()
        pickOption(1)
        // Option 1 lists slots 71 and 72, in that order.
        waitUntil { rows(slots).map { (it as QuantumX).id } == listOf("71", "72") }
        clickRow(slots, 1)
        detail.findViewById<View>(R.id.xz).performClick()
        pickOption(0) // another date: the slot chosen on the first one is no longer chosen
        waitUntil { rows(slots).size == 1 }
        // With no slot chosen, pm toasts and starts nothing, so the next started activity checked
        // below is the sign-up that follows.
        assertEquals("请选择上课时间", toastAfter { detail.findViewById<View>(R.id.pm).performClick() })
        detail.findViewById<View>(R.id.xz).performClick()
        pickOption(1)
        waitUntil { rows(slots).size == 2 }
        clickRow(slots, 1)
        detail.findViewById<View>(R.id.pm).performClick()
        val signUp = shadowOf(detail).nextStartedActivity
        assertEquals(SignUpActivity::class.java.name, signUp.component!!.className)
        assertEquals("72", signUp.getStringExtra("courseTimeId"))
        // Index 1 of the seeded slots is slot 72, and its start time is passed on unchanged.
        assertEquals((guitar["slots"] as List<Row>)[1]["startTime"], signUp.getStringExtra("courseStartTime"))
    }

    @Test
    fun signingUpCreatesAnOrderThatStaysUnpaidUntilTheProviderNotifies() {
        guitar()
        val me = signedIn()
        val alipay = signUp("71")
        // commit opens the in-page payment dialog instead of paying at once.
        alipay.findViewById<View>(R.id.commit).performClick()
        assertEquals(View.VISIBLE, alipay.findViewById<View>(R.id.dialog).visibility)
        alipay.findViewById<View>(R.id.zhif).performClick()
        waitUntil { server.orders.size == 1 }
        val wechat = signUp("72")
        wechat.findViewById<View>(R.id.wxx).performClick()
        wechat.findViewById<View>(R.id.zhif).performClick()
        waitUntil { server.orders.size == 2 && PreferenceUtils.getInt("statePay") == 23 }
        assertEquals(listOf("1", "2"), server.orders.map { it["payWay"] })
        assertTrue(server.orders.all { it["orderStatus"] == "0" && it["userId"] == me["userId"] })

        // Only the provider notification changes status: order 0 goes from "0" to "1" while the
        // other stays "0".
        post("pay/notify", "out_trade_no" to server.orders[0]["id"] as String)
        assertEquals(listOf("1", "0"), server.orders.map { it["orderStatus"] })
    }

    @Test
    fun aPastSlotOrASignUpWhileLoggedOutIsRefused() {
        guitar()
        val loggedOut = signUp("71")
        // Logged out, commit starts LoginActivity instead of showing the dialog.
        loggedOut.findViewById<View>(R.id.commit).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(loggedOut).nextStartedActivity.component!!.className)

        signedIn()
        val past = signUp("70")
        // Even when zhif is tapped directly, slot 70 gets the expiry toast and no order is
        // created.
        past.findViewById<View>(R.id.zhif).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "时间已过期" }
        assertTrue(server.orders.isEmpty())
    }
}
