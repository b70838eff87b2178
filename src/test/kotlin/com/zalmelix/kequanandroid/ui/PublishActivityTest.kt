/*
 * Tests user-created activities: publishing through the release form, the social circle's status
 * pages, flower gifts, replacing the group code, removing participants, and the messages that
 * audits write. Each test signs in first and keeps the user in me, which mine needs to seed
 * activities owned by that user. Choosers and pickers open dialogs, so choose waits for a new
 * dialog before it picks, and pickTime sets the picker's fields. Results are checked by reading
 * server.activities, server.applies or the seeded Row back.
 */
package com.zalmelix.kequanandroid.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import apiserver.Row
import com.zalmelix.kequanandroid.AppTest
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.ui.activity.CodeActivity
import com.zalmelix.kequanandroid.ui.activity.DetailActivity11
import com.zalmelix.kequanandroid.ui.activity.EditReleaseActivity
import com.zalmelix.kequanandroid.ui.activity.ReleaseActivity
import com.zalmelix.kequanandroid.ui.activity.SendFlowersActivity
import com.zalmelix.kequanandroid.ui.activity.SocialCircleActivity
import com.zalmelix.kequanandroid.ui.fragment.Message2Fragment
import com.zalmelix.kequanandroid.ui.fragment.Social1Fragment
import com.zalmelix.kequanandroid.ui.fragment.Social3Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

class PublishActivityTest : AppTest() {
    private lateinit var me: Row

    /** Opens a chooser with a tap and picks from it once the options have come. */
    private fun choose(a: Activity, id: Int, index: Int) {
        // Counting dialogs before the tap makes the wait succeed only on a newly shown dialog, not
        // on one left open by an earlier choose.
        val before = ShadowDialog.getShownDialogs().size
        a.findViewById<View>(id).performClick()
        waitUntil { ShadowDialog.getShownDialogs().size > before }
        pickOption(index)
    }

    /**
     * The tests use auditStatus "1" for approved, "2" for rejected and "0" for pending. sent
     * counts the flowers given and starts at 0.
     */
    private fun mine(status: String, name: String = "狼人杀", id: String = "91"): Row {
        val a = activity(id, name, me)
        a["auditStatus"] = status
        a["sent"] = 0
        return a
    }

    @Test
    fun anActivityIsPublishedUnderReview() {
        me = signedIn()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val form = Robolectric.buildActivity(ReleaseActivity::class.java).setup().get()
        // The category list must have loaded once before the fl chooser has options.
        waitUntil { calls("activity/activityCategoryList") == 1 }
        settle()
        type(form, R.id.courseName1, "周末桌游")
        choose(form, R.id.fl, 0)
        choose(form, R.id.sheng, 0)
        choose(form, R.id.shi, 0)
        choose(form, R.id.xian, 0)
        // The date is three days ahead, so the start is in the future.
        val day = LocalDate.now().plusDays(3)
        form.findViewById<View>(R.id.staer).performClick()
        pickTime(R.id.year to day.year, R.id.month to day.monthValue, R.id.day to day.dayOfMonth)
        form.findViewById<View>(R.id.start2).performClick()
        pickTime(R.id.hour to 19, R.id.min to 0)
        val later = day.plusDays(1) // the date changed after the time was picked
        form.findViewById<View>(R.id.staer).performClick()
        pickTime(R.id.year to later.year, R.id.month to later.monthValue, R.id.day to later.dayOfMonth)
        choose(form, R.id.yanshi, 1)
        type(form, R.id.rens, "8")
        type(form, R.id.adress356, "王府井大街1号")
        type(form, R.id.codeName, "桌游群")
        form.findViewById<View>(R.id.add1).performClick()
        pickPicture(form)
        // Gives the picture upload time to finish before the form is submitted.
        settle(1000)
        form.findViewById<View>(R.id.login).performClick()
        waitUntil { form.isFinishing }
        val a = server.activities.single()
        // Index-0 choices give category 1 and district 3, and yanshi index 1 gives seatType 2. A
        // new activity is stored with auditStatus "0".
        assertEquals(listOf("周末桌游", "1", "3", "2", "8", "0"),
            listOf(a["activityName"], a["categoryId"], a["districtId"], a["seatType"], a["seatNum"], a["auditStatus"]))
        // The 19:00 picked before the date change is kept with the later date.
        assertEquals("$later 19:00", a["startTime"])
        // The group-code image is stored as a URL under the server's /cos/ path.
        assertEquals(server.base + "/cos/", (a["activityCode"] as String).substringBefore("images/"))
    }

    @Test
    fun myPublishedActivitiesGoOnSaleFinishAreDeletedOrEdited() {
        me = signedIn()
        val approved = mine("1")
        approved["saleStatus"] = "0"
        val rejected = mine("2", "剧本杀", "92")
        val circle = Robolectric.buildActivity(SocialCircleActivity::class.java).setup()
        val first = pageList(circle.get(), 0, Social1Fragment::class.java)
        // saleStatus "0" shows as "未上架". After sj and confirm it becomes "1" and "已上架".
        waitUntil { shown(first, R.id.zt) == listOf("未上架") }
        row(first, 0).findViewById<View>(R.id.sj).performClick()
        confirm()
        waitUntil { approved["saleStatus"] == "1" && shown(first, R.id.zt) == listOf("已上架") }
        row(first, 0).findViewById<View>(R.id.ckxq3).performClick()
        confirm()
        // Finishing sets activityStatus "2" and turns the ckxq3 button into "赠送小红花".
        waitUntil { approved["activityStatus"] == "2" && shown(first, R.id.ckxq3) == listOf("赠送小红花") }

        // Page 2 holds rejected activities, so only 92 appears there.
        val failed = pageList(circle.get(), 2, Social3Fragment::class.java)
        waitUntil { shown(failed, R.id.info) == listOf("剧本杀") }
        row(failed, 0).findViewById<View>(R.id.sj).performClick()
        val edit = open<EditReleaseActivity>(shadowOf(circle.get()).nextStartedActivity)
        waitUntil { edit.findViewById<EditText>(R.id.courseName1).text.toString() == "剧本杀" }
        type(edit, R.id.courseName1, "剧本杀之夜")
        edit.findViewById<View>(R.id.staer).performClick()
        pickTime(R.id.year to 2030, R.id.month to 2, R.id.day to 3)
        edit.findViewById<View>(R.id.login).performClick()
        waitUntil { edit.isFinishing }
        // Only the date was changed, so the stored time stays 10:00. Saving puts auditStatus back
        // to "0".
        assertEquals(listOf("剧本杀之夜", "0", "2030-02-03 10:00"), listOf(rejected["activityName"], rejected["auditStatus"], rejected["startTime"]))

        rejected["auditStatus"] = "2" // rejected again, and the list reloads on coming back
        circle.pause().stop().restart().resume()
        waitUntil { shown(failed, R.id.info) == listOf("剧本杀之夜") }
        // ckxq on a rejected activity deletes it after confirm, and the list empties.
        row(failed, 0).findViewById<View>(R.id.ckxq).performClick()
        confirm()
        waitUntil { server.activities.none { it["id"] == "92" } && shown(failed, R.id.info).isEmpty() }
    }

    @Test
    fun theGroupCodeIsReplacedAndParticipantsAreRemovedOrGivenFlowers() {
        me = signedIn()
        val a = mine("1")
        val guest = server.addUser("13700000000", "abc12345", "小红")
        // The guest holds seat 1 of activity 91 with applyStatus "1".
        server.applies += linkedMapOf("id" to "95", "activityId" to "91", "userId" to guest["userId"], "seatPosition" to "1", "applyStatus" to "1")

        val flowers = open<SendFlowersActivity>(Intent(app, SendFlowersActivity::class.java).putExtra("ids", "91"))
        val people = flowers.findViewById<RecyclerView>(R.id.rv)
        waitUntil { rows(people).size == 1 }
        row(people, 0).findViewById<View>(R.id.iv_check).performClick()
        type(flowers, R.id.changeNum2, "3")
        assertEquals("赠送成功", toastAfter { flowers.findViewById<View>(R.id.qd).performClick() })
        // Giving 3 flowers adds 3 to the guest's userFlower and to the activity's sent.
        assertEquals(listOf("3", 3), listOf(guest["userFlower"], a["sent"]))
        type(flowers, R.id.changeNum2, "2")
        // A second gift of 2 is refused with "小红花数量不足".
        assertEquals("小红花数量不足", toastAfter { flowers.findViewById<View>(R.id.qd).performClick() })

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val code = open<CodeActivity>(Intent(app, CodeActivity::class.java).putExtra("activityId", "91"))
        code.findViewById<View>(R.id.add1).performClick()
        pickPicture(code)
        // Waits for the picture upload before the code name is typed and saved.
        settle(1000)
        type(code, R.id.codeName2, "新群")
        code.findViewById<View>(R.id.login).performClick()
        waitUntil { code.isFinishing }
        assertEquals("新群", a["codeName"])

        a["seatNum"] = "5"
        // With five seats and the guest in position 5, only the last seat shows as taken.
        server.applies.single()["seatPosition"] = "5"
        val seats = open<DetailActivity11>(Intent(app, DetailActivity11::class.java).putExtra("activityId", "91"))
        val grid = seats.findViewById<RecyclerView>(R.id.rv)
        waitUntil { seatsShown(grid) == listOf("free", "free", "free", "free", "taken") }
        row(grid, 3).findViewById<View>(R.id.iamge1).performClick()
        assertEquals(listOf("小红"), shown(grid, R.id.name1))
        row(grid, 3).findViewById<View>(R.id.yic1).performClick()
        confirm()
        // yic1 and confirm remove the application, so every seat shows as free.
        waitUntil { server.applies.isEmpty() && seatsShown(grid) == listOf("free", "free", "free", "free", "free") }
    }

    @Test
    fun auditsWriteTheActivityMessages() {
        me = signedIn()
        mine("0")
        // The audit request with status "2" writes the rejection message "活动未通过审核" for the owner.
        post("admin/auditActivity", "activityId" to "91", "auditStatus" to "2")
        // A second message, "活动已上架", is seeded directly.
        server.message(me["userId"], "2", "92", "桌游", "2", "活动已上架")
        // messageTabs returns the texts of the two message tabs as a pair, one line each here.
        assertEquals(listOf("活动未通过审核") to listOf("活动已上架"), messageTabs(R.id.tab_mes, R.id.viewpager, Message2Fragment::class.java))
    }
}
