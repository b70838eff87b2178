/*
 * Drives the course-publishing and course-management screens under Robolectric against the fake
 * `server` and checks the rows that server ends up holding. Each test seeds users, courses, slots
 * and orders straight into the server, opens an activity, clicks views by id and polls with
 * `waitUntil` until the asynchronous requests have landed. Time slots are set through `pickSlot`,
 * and `toastAfter` captures the refusal for a clashing choice. A picker or dialog must be open
 * before `pickOption` or `pickTime` answers it, so every click comes before its answer. Order
 * statuses move from "1" to "2" when the teacher starts the class.
 */
package com.zalmelix.kequanandroid.ui

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import apiserver.Row
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalmelix.kequanandroid.AppTest
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.CurriculumBean
import com.zalmelix.kequanandroid.bean.CurricumBean2
import com.zalmelix.kequanandroid.bean.TimeBean9
import com.zalmelix.kequanandroid.ui.activity.AddTimeActivity
import com.zalmelix.kequanandroid.ui.activity.CurriculumActivity
import com.zalmelix.kequanandroid.ui.activity.KcDetailActivity
import com.zalmelix.kequanandroid.ui.activity.Release29Activity
import com.zalmelix.kequanandroid.ui.activity.Release2Activity
import com.zalmelix.kequanandroid.ui.activity.WaitForClassActivity
import com.zalmelix.kequanandroid.ui.fragment.Curriculum1Fragment
import com.zalmelix.kequanandroid.ui.fragment.Curriculum2Fragment
import com.zalmelix.kequanandroid.ui.fragment.Curriculum4Fragment
import com.zalmelix.kequanandroid.ui.fragment.Message1Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

class PublishCourseTest : AppTest() {

    /**
     * The cast gives access to the header and footer layouts, which hold the form's fixed fields;
     * a list with any other adapter type throws ClassCastException here.
     */
    private fun adapter(rv: RecyclerView) = rv.adapter as BaseQuickAdapter<*, *>

    /** Picks the date, then the start time, of the time row at that list position. */
    private fun pickSlot(rv: RecyclerView, position: Int, day: LocalDate, hour: Int, minute: Int) {
        // The date must be set before the time. The row is looked up again for the time click, so
        // a rebind after the date pick cannot leave a stale view in hand.
        row(rv, position).findViewById<View>(R.id.xzrq).performClick()
        // Each pair maps a picker field id to its value. `monthValue` is 1-based, so a March date
        // sends 3.
        pickTime(R.id.year to day.year, R.id.month to day.monthValue, R.id.day to day.dayOfMonth)
        row(rv, position).findViewById<View>(R.id.xzsj).performClick()
        pickTime(R.id.hour to hour, R.id.min to minute)
    }

    /**
     * Appends an already paid order (status "1") for `buyer` on that slot, priced at the course's
     * `coursePrice`. The id comes from `server.newId()`, so repeated calls do not collide.
     */
    private fun paidOrder(course: Row, slot: Row, buyer: Row) {
        server.orders += linkedMapOf("id" to server.newId(), "userId" to buyer["userId"], "courseId" to course["id"],
            "courseTimeId" to slot["courseTimeId"], "price" to course["coursePrice"], "orderStatus" to "1", "createTime" to "2026-12-01 10:00:00")
    }

    @Test
    fun aCourseIsPublishedWithItsSlotsAndPicturesUnderReview() {
        signedIn()
        // Camera and storage permissions are granted up front so the picture selector opens
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val form = Robolectric.buildActivity(Release2Activity::class.java).setup().get()
        // The category picker is touched only after exactly one category request has finished and
        // filled three entries.
        waitUntil { calls("course/selectCourseCategoryList") == 1 && form.listsort.size == 3 }
        val rv = form.findViewById<RecyclerView>(R.id.rv)
        val head = adapter(rv).headerLayout!!
        val foot = adapter(rv).footerLayout!!
        // The hour field sets the class length: with "2", a 10:30 start yields 10:30~12:30, as
        // asserted below.
        head.findViewById<EditText>(R.id.hour).setText("2")
        head.findViewById<EditText>(R.id.courseName).setText("尤克里里")
        head.findViewById<View>(R.id.fl).performClick()
        // The final assertion expects categoryId "2" from this choice.
        pickOption(1)
        // Each region dialog appears only after its data loads, so the loop records the
        // shown-dialog count and waits for it to grow before picking. The final assertion expects
        // districtId "4" from these choices.
        for ((id, index) in listOf(R.id.sheng to 0, R.id.shi to 0, R.id.xian to 1)) {
            val before = ShadowDialogCount()
            foot.findViewById<View>(id).performClick()
            waitUntil { ShadowDialogCount() > before }
            pickOption(index)
        }
        // A start two days ahead keeps the slot in the future whatever day the test runs.
        val day = LocalDate.now().plusDays(2)
        pickSlot(rv, 1, day, 10, 30)
        // `list[0]` backs adapter row 1 because position 0 is the header.
        assertEquals("10:30~12:30", (form.list[0] as TimeBean9).time_quantum)
        // After these two clicks, rows 2 and 3 exist for the picks below.
        row(rv, 1).findViewById<View>(R.id.del2).performClick()
        row(rv, 1).findViewById<View>(R.id.del2).performClick()
        pickSlot(rv, 2, day, 14, 0)
        row(rv, 2).findViewById<View>(R.id.xzsj).performClick()
        // 11:00 clashes with 10:30, so the second row keeps 14:00, which the third row then clashes with
        assertEquals("时间段不能选择", toastAfter { pickTime(R.id.hour to 11, R.id.min to 0) })
        // Row 2 covers 14:00~16:00 with the 2-hour length, so a 15:00 start falls inside it.
        assertEquals("时间段不能选择", toastAfter { pickSlot(rv, 3, day, 15, 0) })
        foot.findViewById<EditText>(R.id.adress).setText("中关村大街1号")
        foot.findViewById<EditText>(R.id.kkdjhh).setText("从零开始")
        foot.findViewById<EditText>(R.id.price8).setText("120")
        // This picks the cover picture (`coursePic`); the first cell of `iamge78` below fills the
        // photo list `list22`.
        foot.findViewById<View>(R.id.add).performClick()
        pickPicture(form)
        waitUntil { form.coursePic.isNotEmpty() }
        Thread.sleep(900) // PictureSelector ignores a second open within 800 ms, as a double tap
        clickRow(foot.findViewById(R.id.iamge78), 0)
        pickPicture(form)
        waitUntil { form.list22.size == 1 }

        form.findViewById<View>(R.id.login).performClick()
        // The form finishes only after the submission succeeds, so the server rows are complete
        // after this wait.
        waitUntil { form.isFinishing }
        // `single()` fails if no course or more than one course was stored.
        val course = server.courses.single()
        assertEquals(listOf("尤克里里", "2", "4", "0", "0"),
            listOf(course["courseName"], course["categoryId"], course["districtId"], course["auditStatus"], course["saleStatus"]))
        // Only two slots are saved because the refused third row never got a time. The date part
        // is `LocalDate`'s ISO form, e.g. "2030-01-03 10:30".
        assertEquals(listOf("$day 10:30", "$day 14:00"), (course["slots"] as List<Row>).map { it["startTime"] })
        assertEquals(1, (course["photos"] as List<*>).size)
    }

    @Test
    fun myCoursesTabsGoToClassPutOnSaleAndDelete() {
        val me = signedIn()
        val buyer = server.addUser("13700000000", "abc12345", "小红")
        // The seeded course row counts as approved and on sale, since the approved tab below lists
        // both 51 and 52. Slot "71" is one day ahead at 09:00.
        val waiting = course("51", "吉他入门", userId = me["userId"] as String)
        paidOrder(waiting, slot(waiting, "71", 1, 9), buyer)
        course("52", "素描基础", userId = me["userId"] as String)["saleStatus"] = "0"
        course("53", "书法", userId = me["userId"] as String)["auditStatus"] = "2"
        val mine = Robolectric.buildActivity(CurriculumActivity::class.java).setup().get()

        // Tab 0 lists slots with paid orders waiting for class, tab 1 approved courses, tab 3
        // rejected (auditStatus "2") ones.
        val first = pageList(mine, 0, Curriculum1Fragment::class.java)
        waitUntil { rows(first).size == 1 }
        assertEquals("71", (rows(first)[0] as CurriculumBean).courseTimeId)
        row(first, 0).findViewById<View>(R.id.sj).performClick()
        confirm()
        // Starting the class after the confirm dialog moves the order to "2" and removes the row
        // from the waiting tab.
        waitUntil { server.orders[0]["orderStatus"] == "2" && shown(first, R.id.colum_name).isEmpty() }

        val approved = pageList(mine, 1, Curriculum2Fragment::class.java)
        waitUntil { rows(approved).size == 2 }
        // The row is located by id because the tab's order is not fixed here.
        val at = rows(approved).indexOfFirst { (it as CurricumBean2).id == "52" }
        row(approved, at).findViewById<View>(R.id.sj).performClick()
        confirm()
        // After 52 goes on sale, both approved rows, 51 and 52, show "已上架".
        waitUntil { server.courses.first { it["id"] == "52" }["saleStatus"] == "1" && shown(approved, R.id.dsce) == listOf("已上架", "已上架") }

        val rejected = pageList(mine, 3, Curriculum4Fragment::class.java)
        waitUntil { rows(rejected).size == 1 }
        row(rejected, 0).findViewById<View>(R.id.ckxq).performClick()
        confirm()
        // The `ckxq` button on a rejected row, after confirmation, deletes the course from the
        // server.
        waitUntil { server.courses.none { it["id"] == "53" } && shown(rejected, R.id.colum_name).isEmpty() }
    }

    @Test
    fun aRejectedCourseIsEditedBackUnderReview() {
        val me = signedIn()
        val course = course("53", "书法", userId = me["userId"] as String)
        course["auditStatus"] = "2"
        course["coursePic"] = server.base + "/static/start.png"
        slot(course, "74", 3, 9)
        val edit = Robolectric.buildActivity(Release29Activity::class.java,
            Intent(app, Release29Activity::class.java).putExtra("courseId", "53")).setup().get()
        // The edit screen loads asynchronously. Its fields are read only once the name and the
        // first slot's start time are filled.
        waitUntil { edit.courseName1?.text.toString() == "书法" && edit.list.isNotEmpty() && edit.list[0].start_time.isNotEmpty() }
        edit.courseName1!!.text = "书法进阶"
        edit.hour!!.setText("3") // a new length: the slots are timed again
        // Changing the length clears each slot's start time, so every slot must be picked again.
        assertEquals(listOf(""), edit.list.map { it.start_time })
        val day = LocalDate.now().plusDays(4)
        pickSlot(edit.findViewById(R.id.rv), 1, day, 9, 0)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        clickRow(adapter(edit.findViewById(R.id.rv)).footerLayout!!.findViewById(R.id.iamge78), 0) // the course has no photo yet
        pickPicture(edit)
        waitUntil { edit.list22.size == 1 }
        edit.findViewById<View>(R.id.login).performClick()
        waitUntil { edit.isFinishing }
        // Resubmitting a rejected course puts it back under review ("0").
        assertEquals(listOf("书法进阶", "0"), listOf(course["courseName"], course["auditStatus"]))
        // A 09:00 start with the new 3-hour length gives 09:00~12:00.
        assertEquals(listOf("$day 09:00" to "09:00~12:00"), (course["slots"] as List<Row>).map { it["startTime"] to it["timeQuantum"] })
    }

    @Test
    fun classTimeBuyersAndNewSlotsOfAnOnSaleCourse() {
        val me = signedIn()
        val buyer = server.addUser("13700000000", "abc12345", "小红")
        val guitar = course("51", "吉他入门", userId = me["userId"] as String)
        val slot = slot(guitar, "71", 1, 9)
        paidOrder(guitar, slot, buyer)

        // The bean is built positionally, so the arguments must follow the constructor's order.
        // The slot fields come from the seeded row.
        val bean = CurriculumBean(slot["beginDate"] as String, slot["endTime"] as String, "2", "吉他入门", slot["startTime"] as String,
            "71", "1", "51", slot["timeQuantum"] as String)
        val classTime = open<WaitForClassActivity>(Intent(app, WaitForClassActivity::class.java).putExtra("bean", bean))
        // The start button is clicked only after the screen's time-quantum request has run once.
        waitUntil { calls("course/selectTimeQuantumByDateAndCourseId") == 1 }
        classTime.findViewById<View>(R.id.login).performClick()
        confirm()
        waitUntil { classTime.isFinishing }
        // Starting the class from this screen also moves the paid order from "1" to "2".
        assertEquals("2", server.orders[0]["orderStatus"])

        val buyers = open<KcDetailActivity>(Intent(app, KcDetailActivity::class.java).putExtra("ids", "51"))
        val list = buyers.findViewById<RecyclerView>(R.id.rv)
        waitUntil { rows(list).size == 1 }
        // The buyers list for course 51 shows each buyer's nickname.
        assertEquals("小红", (rows(list)[0] as com.zalmelix.kequanandroid.bean.OrderInfo).nickName)

        val add = Robolectric.buildActivity(AddTimeActivity::class.java).setup().get()
        // `list2` holds the names of the signed-in teacher's courses, which the `xz` picker
        // offers.
        waitUntil { add.list2 == arrayListOf("吉他入门") }
        add.findViewById<View>(R.id.xz).performClick()
        pickOption(0)
        val slots = add.findViewById<RecyclerView>(R.id.rv)
        // `list` holds the course's saved slots, here only slot 71.
        waitUntil { add.list.size == 1 }
        // A blank row is appended by hand and the adapter refreshed so that there is a row to pick
        // the new slot in.
        add.list += TimeBean9("", "", "", 0, 0, "", "-1")
        adapter(slots).notifyDataSetChanged()
        val day = LocalDate.now().plusDays(5)
        // 10:00 on the saved slot's day falls within its 09:00~11:00
        assertEquals("时间段不能选择", toastAfter { pickSlot(slots, 1, LocalDate.now().plusDays(1), 10, 0) })
        pickSlot(slots, 1, day, 15, 0)
        add.findViewById<View>(R.id.add).performClick()
        waitUntil { (guitar["slots"] as List<*>).size == 2 }
        // 15:00 plus the course's 2 hours gives 15:00~17:00, stored as the second slot.
        assertEquals("15:00~17:00", (guitar["slots"] as List<Row>)[1]["timeQuantum"])
    }

    @Test
    fun reviewsWriteMessagesAndOnlyApprovedCoursesOnSaleArePublic() {
        val me = signedIn()
        val course = course("51", "吉他入门", userId = me["userId"] as String)
        course["auditStatus"] = "0"
        // The audit request sets auditStatus to "1" and creates the "课程已通过审核" message, which shows
        // in the first message tab. The manual message below fills the second tab.
        post("admin/auditCourse", "courseId" to "51", "auditStatus" to "1")
        assertEquals("1", course["auditStatus"])
        server.message(me["userId"], "1", "51", "吉他入门", "2", "课程已上架")
        assertEquals(listOf("课程已通过审核") to listOf("课程已上架"), messageTabs(R.id.tab_shop, R.id.viewpager2, Message1Fragment::class.java))

        val form = Robolectric.buildActivity(Release2Activity::class.java).setup().get()
        form.list[0].begin_date = "2030-01-01" // a date with no start time
        assertEquals("请选择开始时间", toastAfter { form.findViewById<View>(R.id.login).performClick() })
        // Dummy start and end values pass the time check, so the next check, the empty title, is
        // reached.
        form.list[0].start_time = "x"; form.list[0].time_quantum = "10:00~12:00"
        form.list[0].end_time = "y"
        // The reset makes the latest toast come from this click alone.
        ShadowToast.reset()
        form.findViewById<View>(R.id.login).performClick()
        assertEquals("请输入课程标题", ShadowToast.getTextOfLatestToast())

        // The course is approved, so only saleStatus decides whether the homepage lists it.
        course["saleStatus"] = "0"
        assertEquals(0, homeCount())
        course["saleStatus"] = "1"
        assertEquals(1, homeCount())
    }

    /**
     * Counts the courses in the `data` array of the homepage response for area "2", page 1.
     */
    private fun homeCount(): Int = com.google.gson.JsonParser.parseString(post("prod-api/course/courseListOnHomepage",
        "areaId" to "2", "pageNum" to "1")).asJsonObject["data"].asJsonArray.size()

    /**
     * Counts the dialogs shown so far. The count only grows, so comparing it before and after a
     * click reveals a new dialog.
     */
    private fun ShadowDialogCount() = org.robolectric.shadows.ShadowDialog.getShownDialogs().size
}
