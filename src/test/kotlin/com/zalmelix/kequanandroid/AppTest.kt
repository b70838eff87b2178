package com.zalmelix.kequanandroid

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zalmelix.kequanandroid.ui.activity.MainActivity
import com.zalmelix.kequanandroid.util.PreferenceUtils
import apiserver.ApiServer
import com.lzy.okgo.OkGo
import apiserver.Row
import com.zalmelix.kequanandroid.bean.LoginBean
import com.zalmelix.kequanandroid.util.LoginUtils
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the app under Robolectric against a fresh backend stand-in, which StringUrlUtils and the
 * COS stand-in are pointed at.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: ApiServer

    val app: App get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun startServer() {
        server = ApiServer().start()
        System.setProperty("kequan.api", server.base + "/prod-api/")
        System.setProperty("kequan.cos", server.base + "/cos")
    }

    @After
    fun stopServer() {
        // calls still on their way are dropped, so that no answer reaches the next test
        OkGo.getInstance().okHttpClient.dispatcher().cancelAll()
        server.stop()
    }

    /**
     * Runs the main looper until the condition holds, while the app's requests come back; with a
     * step, the looper's clock moves on by it each round (for animations and delays).
     */
    fun waitUntil(seconds: Int = 20, step: Duration = Duration.ZERO, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting; answered: ${server.calls}" }
            Thread.sleep(10)
        }
    }

    fun calls(route: String): Int = server.calls[route] ?: 0

    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    fun tap(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /** The rows that the list's adapter holds. */
    fun rows(rv: RecyclerView) = (rv.adapter as BaseQuickAdapter<*, *>).data

    /** The view of the screen's fragment of that type, once it is made. */
    fun fragmentView(a: FragmentActivity, type: Class<*>): View {
        waitUntil { a.supportFragmentManager.fragments.any { type.isInstance(it) && it.view != null } }
        return a.supportFragmentManager.fragments.first { type.isInstance(it) }.requireView()
    }

    /** Shows the page at that index of the screen's pager and gives the list of its fragment. */
    fun pageList(a: FragmentActivity, index: Int, type: Class<*>): RecyclerView {
        a.findViewById<ViewPager>(R.id.viewpager).currentItem = index
        return fragmentView(a, type).findViewById(R.id.rv)
    }

    /** Runs the main looper for a while, so that answers on their way reach the screen. */
    fun settle(millis: Long = 500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** An approved course on sale, by default recommended and in 北京市 东城区 (1/2/3). */
    fun course(id: String, name: String, recommend: String = "1", area: List<String> = listOf("1", "2", "3"), userId: String = "1",
               categoryId: String = "1"): Row {
        val course: Row = linkedMapOf("id" to id, "userId" to userId, "courseName" to name, "categoryId" to categoryId,
            "courseHour" to "2", "coursePic" to "", "coursePrice" to "99", "courseType" to "1", "provinceId" to area[0],
            "cityId" to area[1], "districtId" to area[2], "address" to "王府井大街1号", "courseIntro" to "$name 的介绍",
            "photos" to mutableListOf<String>(), "slots" to mutableListOf<Row>(), "auditStatus" to "1", "saleStatus" to "1",
            "recommend" to recommend)
        server.courses += course
        return course
    }

    /** An approved activity on sale in 北京市 东城区, its seats "1" in two columns or "2" round a table. */
    fun activity(id: String, name: String, owner: Row, seatType: String = "1", seatNum: String = "4", categoryId: String = "1"): Row {
        val activity: Row = linkedMapOf("id" to id, "userId" to owner["userId"], "activityName" to name, "categoryId" to categoryId,
            "provinceId" to "1", "provinceName" to "北京市", "cityId" to "2", "cityName" to "北京市", "districtId" to "3",
            "districtName" to "东城区", "address" to "王府井大街1号", "startTime" to "2030-01-01 10:00", "seatType" to seatType,
            "seatNum" to seatNum, "codeName" to name + "群", "activityCode" to server.base + "/static/start.png",
            "auditStatus" to "1", "saleStatus" to "1", "activityStatus" to "1")
        server.activities += activity
        return activity
    }

    /** A time slot of the course, days from today (negative: past), two hours from the hour given. */
    fun slot(course: Row, id: String, days: Int, hour: Int): Row {
        val date = java.time.LocalDate.now().plusDays(days.toLong()).toString()
        val slot: Row = linkedMapOf("courseTimeId" to id, "beginDate" to date, "startTime" to "%s %02d:00".format(date, hour),
            "endTime" to "%s %02d:00".format(date, hour + 2), "timeQuantum" to "%02d:00~%02d:00".format(hour, hour + 2))
        @Suppress("UNCHECKED_CAST")
        (course["slots"] as MutableList<Row>) += slot
        return slot
    }

    /** Starts the activity as another screen asked for it. */
    fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    /** The screen this one asked for last. */
    fun opened(from: Activity): Intent = shadowOf(from).nextStartedActivity

    /** A user signed in as the app keeps it, with the server's token. */
    fun signedIn(mobile: String = "13800000001", nickName: String = "小明"): Row {
        val user = server.addUser(mobile, "abc12345", nickName)
        user["token"] = "token-" + user["userId"]
        LoginUtils.saveUser(LoginBean(nickName, mobile, user["userId"] as String, "", user["token"] as String, ""))
        return user
    }

    /** The main screen after the first-run agreement was accepted. */
    fun launchMain(): MainActivity {
        PreferenceUtils.putInt("isOne", 1)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Posts a form to a route of the server stand-in, as the parts outside the app do; gives the answer. */
    fun post(route: String, vararg fields: Pair<String, String>): String {
        val form = okhttp3.FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        return okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.base + "/" + route).post(form).build())
            .execute().use { it.body()!!.string() }
    }

    /** What the message page in the main screen's tab (its pager holding the page as item 1) shows: its audits, then its other messages. */
    fun messageTabs(tab: Int, pager: Int, page: Class<*>): Pair<List<String>, List<String>> {
        val main = launchMain()
        main.findViewById<View>(tab).performClick()
        main.findViewById<ViewPager>(pager).let { waitUntil { it.adapter != null }; it.currentItem = 1 }
        val view = fragmentView(main, page)
        val rv = view.findViewById<RecyclerView>(R.id.rv)
        waitUntil { shown(rv, R.id.info).isNotEmpty() }
        val audits = shown(rv, R.id.info)
        val refresh = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        pullUpAShortList(refresh) // and the other tab turns load-more on again
        view.findViewById<View>(R.id.messge2).performClick()
        waitUntil { shown(rv, R.id.info) != audits && loadMoreOn(refresh) }
        return audits to shown(rv, R.id.info)
    }

    /** Whether the list asks for its next page when pulled up. */
    fun loadMoreOn(refresh: SmartRefreshLayout) =
        SmartRefreshLayout::class.java.getDeclaredField("mEnableLoadMore").apply { isAccessible = true }.getBoolean(refresh)

    /** Pulls up a list shorter than a page, so that load-more turns off, as the lists do. */
    fun pullUpAShortList(refresh: SmartRefreshLayout) {
        refresh.autoLoadMore()
        waitUntil(step = Duration.ofMillis(50)) { !loadMoreOn(refresh) }
    }

    /** The toast that the action leads to. */
    fun toastAfter(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        waitUntil { ShadowToast.shownToastCount() > 0 }
        return ShadowToast.getTextOfLatestToast().toString()
    }

    /** Hands the screen a picture picked from the gallery, as PictureSelector answers. */
    fun pickPicture(a: Activity) {
        val file = java.io.File.createTempFile("picture", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION,
                arrayListOf(LocalMedia().apply { isCompressed = true; compressPath = file.path })))
    }

    /** Chooses the item at that index in the option picker showing, and submits it. */
    fun pickOption(index: Int) {
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        views(root).filterIsInstance<WheelView>().single().value = index
        views(root).filterIsInstance<Button>().last().performClick()
    }

    /** Sets the wheels of the time picker showing (by their ids) and taps its finish button. */
    fun pickTime(vararg wheels: Pair<Int, Int>) {
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        for ((id, value) in wheels) root.findViewById<WheelView>(id).value = value
        root.findViewById<View>(R.id.tv_finish).performClick()
    }

    /** A confirmation dialog showing, confirmed. */
    fun confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Lays the list out and gives the row at that adapter position. */
    fun row(rv: RecyclerView, position: Int): View {
        rv.scrollToPosition(position)
        layOut(rv)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Lays the list out and gives what its rows show in the text views with that id, in their order on screen. */
    fun shown(rv: RecyclerView, id: Int): List<String> = shownViews(rv, id).map { (it as TextView).text.toString() }

    /** A two-column seat grid as it shows its seats, row by row: "taken" or "free" by the seat's picture. */
    fun seatsShown(grid: RecyclerView): List<String> = shownViews(grid, R.id.iamge1, R.id.iamge2)
        .map { if (shadowOf((it as ImageView).drawable).createdFromResId == R.drawable.bg_y) "taken" else "free" }

    private fun shownViews(rv: RecyclerView, vararg ids: Int): List<View> {
        layOut(rv)
        return views(rv).filter { it.id in ids && it.isShown }
    }

    private fun layOut(rv: RecyclerView) {
        rv.itemAnimator = null // a changed row is rebound in place, not swapped for a copy that fades out
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
    }

    /** Lays the list out and taps the row at that adapter position. */
    fun clickRow(rv: RecyclerView, position: Int) {
        row(rv, position).performClick()
    }
}
