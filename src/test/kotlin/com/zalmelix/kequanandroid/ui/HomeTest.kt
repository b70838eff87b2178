/*
 * Tests the home tab, the area picker, how the current area is chosen, and search, all against
 * seeded courses. The lists show only courses whose area list matches the current area, and on
 * home only recommended ones, in descending id order. The area lives in MainActivity.areaId and in
 * the preferences zhu and zhu2. When zhu is empty, the app uses the location service and the
 * provinces/selectProvinceIdByName request instead. Tests put that request in server.held to
 * control when its answer arrives.
 */
package com.zalmelix.kequanandroid.ui

import android.Manifest
import android.content.Context
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.zalmelix.kequanandroid.AppTest
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.ui.activity.AddressActivity
import com.zalmelix.kequanandroid.ui.activity.GoodDetailActivity
import com.zalmelix.kequanandroid.ui.activity.MainActivity
import com.zalmelix.kequanandroid.ui.activity.SearchActivity
import com.zalmelix.kequanandroid.util.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Locale

class HomeTest : AppTest() {
    /**
     * Poll interval passed to waitUntil after refreshes, load-more and searches.
     */
    private val step = Duration.ofMillis(50)

    /**
     * requireView throws if the home fragment has no view yet, so this is only called after
     * launchMain.
     */
    private fun homeView(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fm_home)!!.requireView()

    private fun names(rv: RecyclerView) = shown(rv, R.id.text)

    private fun homeNames(main: MainActivity) = names(homeView(main).findViewById(R.id.rv))

    private fun opened(main: MainActivity) = shadowOf(main).nextStartedActivity

    @Test
    fun homeShowsTheAreasRecommendedCoursesAndOpensThem() {
        course("51", "吉他入门")
        course("52", "素描基础")
        course("53", "游泳", recommend = "0")
        course("54", "书法", area = listOf("5", "6", "7"))
        // Banners are cleared so the pager holds only the one pointing at item 51.
        server.banners.clear()
        server.banners += linkedMapOf("id" to "9", "imgUrl" to server.base + "/static/banner1.png", "itemId" to "51", "type" to "2")
        val main = launchMain()
        // Course 53 is not recommended and 54 is in another area, so only 52 and 51 show. The
        // slideshow is requested exactly once.
        waitUntil { homeNames(main) == listOf("素描基础", "吉他入门") && calls("course/getSlideshowList") == 1 }
        course("56", "围棋")
        // A course added after launch shows only once autoRefresh reloads the list.
        homeView(main).findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        waitUntil(step = step) { homeNames(main) == listOf("围棋", "素描基础", "吉他入门") }

        // Adapter position 1 opens course 56, the first name shown, so one row comes before the
        // courses in this adapter.
        clickRow(homeView(main).findViewById(R.id.rv), 1)
        val row = opened(main)
        assertEquals(GoodDetailActivity::class.java.name, row.component!!.className)
        assertEquals("56", row.getStringExtra("ids"))

        // The banner's ViewPager2 holds its pages in a RecyclerView child at index 0, so a page
        // can be clicked like a row.
        val pages = homeView(main).findViewById<Banner<*, *>>(R.id.banner2).viewPager2.getChildAt(0) as RecyclerView
        clickRow(pages, 0)
        assertEquals("51", opened(main).getStringExtra("ids"))
    }

    @Test
    fun anAreaChosenReloadsTheHomeList() {
        course("51", "吉他入门")
        course("54", "书法", area = listOf("5", "6", "7"))
        val main = launchMain()
        waitUntil { homeNames(main) == listOf("吉他入门") }
        val refresh = homeView(main).findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        pullUpAShortList(refresh)

        homeView(main).findViewById<View>(R.id.adr).performClick()
        val picker = Robolectric.buildActivity(AddressActivity::class.java, opened(main)).setup()
        val rv = picker.get().findViewById<RecyclerView>(R.id.rv)
        // Each pair gives the number of rows the picker must show at that step and the name to
        // tap. The loop waits for both before clicking, because each step's rows arrive
        // asynchronously.
        for ((level, name) in listOf(2 to "山东省", 2 to "临沂市", 1 to "兰山区")) {
            waitUntil { rv.adapter!!.itemCount == level && (rv.adapter as BaseQuickAdapter<*, *>).data.any { it.toString().contains(name) } }
            val at = (rv.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { it.toString().contains(name) }
            clickRow(rv, at)
        }
        // After the picker leaves, the chosen district id 7 and its name are in zhu and zhu2.
        picker.pause().stop()
        assertEquals("7", PreferenceUtils.getString("zhu"))
        assertEquals("兰山区", PreferenceUtils.getString("zhu2"))
        // The new area reloads the list, so 54, whose area list contains 7, replaces 51, and
        // load-more is on again.
        waitUntil { homeNames(main) == listOf("书法") && loadMoreOn(refresh) }
    }

    @Test
    fun theAreaComesFromTheStoredChoiceOrFromLocation() {
        course("51", "吉他入门")
        course("54", "书法", area = listOf("5", "6", "7"))
        // A stored zhu is used as is: areaId comes from it and no province lookup is made.
        PreferenceUtils.putString("zhu", "7")
        assertEquals("7", launchMain().areaId)
        assertEquals(0, calls("provinces/selectProvinceIdByName"))

        // An empty zhu sends the app down the location path.
        PreferenceUtils.putString("zhu", "")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.1; longitude = 118.35; time = System.currentTimeMillis()
        })
        shadowOf(app.mLocationClient!!.geocoder).setFromLocation(listOf(Address(Locale.CHINA).apply { locality = "临沂市"; adminArea = "山东省" }))
        server.held += "provinces/selectProvinceIdByName" // the fix comes after the first page, as on a phone
        val main = launchMain()
        // While the lookup is held, the first page loads with the starting area. Clearing held
        // lets the lookup finish.
        waitUntil { homeNames(main) == listOf("吉他入门") }
        server.held.clear()
        // The geocoded city resolves to area 6, which is in course 54's list, so the home list
        // switches to it.
        waitUntil { main.areaId == "6" && homeNames(main) == listOf("书法") }
    }

    @Test
    fun withoutAFixTheAreaFallsBackToBeijing() {
        course("51", "吉他入门")
        course("55", "马术", area = listOf("1", "10", "11"))
        course("54", "书法", area = listOf("5", "6", "7"))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
        server.held += "provinces/selectProvinceIdByName" // the fix comes after the first page, as on a phone
        val main = launchMain()
        waitUntil { homeNames(main) == listOf("吉他入门") }
        server.held.clear()
        // With no geocoder result, the area becomes 1, and course 55, listed under 1, joins 51.
        waitUntil { main.areaId == "1" && homeNames(main) == listOf("马术", "吉他入门") }
    }

    @Test
    fun searchFindsCoursesOfTheAreaByName() {
        course("51", "吉他入门", recommend = "0")
        course("52", "吉他进阶")
        course("54", "吉他大师", area = listOf("5", "6", "7"))
        // provinceName is given "2". Under it, 51 and 52 show and 54 does not, so search filters
        // by area but, unlike home, also includes the unrecommended 51.
        val intent = android.content.Intent(app, SearchActivity::class.java).putExtra("provinceName", "2")
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val rv = search.findViewById<RecyclerView>(R.id.rv)
        waitUntil { names(rv) == listOf("吉他进阶", "吉他入门") }

        // A substring of a name narrows the results to the names that contain it.
        search.findViewById<EditText>(R.id.ss).setText("进阶")
        search.findViewById<View>(R.id.seach).performClick()
        waitUntil(step = step) { names(rv) == listOf("吉他进阶") }
    }

    @Test
    fun listsEndWhereTheCoursesDoAndEmptySearchesShowNothing() {
        for (i in 1..12) course("$i", "课程$i")
        val main = launchMain()
        // Twelve courses but ten rows: the first page holds ten.
        waitUntil { homeNames(main).size == 10 }
        val refresh = homeView(main).findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refresh.autoLoadMore()
        waitUntil(step = step) { homeNames(main).size == 12 }
        // Advances the main looper three seconds before the next load-more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        refresh.autoLoadMore()
        // The third page request returns nothing, so load-more turns off and the count stays at
        // 12.
        waitUntil(step = step) { calls("course/courseListOnHomepage") == 3 && !loadMoreOn(refresh) }
        assertEquals(12, homeNames(main).size)

        val intent = android.content.Intent(app, SearchActivity::class.java).putExtra("provinceName", "2")
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val rv = search.findViewById<RecyclerView>(R.id.rv)
        waitUntil { names(rv).size == 10 }
        // Text that is only spaces is refused with "搜索内容不能为空".
        search.findViewById<EditText>(R.id.ss).setText("   ")
        search.findViewById<View>(R.id.seach).performClick()
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast())
        search.findViewById<EditText>(R.id.ss).setText("潜水")
        search.findViewById<View>(R.id.seach).performClick()
        // A query with no match empties the list and shows the adapter's empty view.
        waitUntil(step = step) { names(rv).isEmpty() }
        assertTrue((rv.adapter as BaseQuickAdapter<*, *>).hasEmptyView())
    }
}
