/*
 * Covers the signed-in user's screens: the me tab, profile edits and logout, flower history,
 * income and withdrawal, binding a payout account, push delivery, and refused withdrawals and
 * edits. Tests change the Row maps returned by signedIn and addUser directly. Edits made through
 * the UI are then checked by reading those same maps back, for example userAmount after a
 * withdrawal. Results from outside the app reach it in three ways: Robolectric activity results, a
 * message sent to a private handler read by reflection, or a direct onResp call on the WeChat
 * entry activity.
 */
package com.zalmelix.kequanandroid.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Message
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.jpush.android.api.JPushInterface
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelmsg.SendAuth
import apiserver.Row
import com.zalmelix.kequanandroid.AppTest
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.ui.activity.AccountActivity
import com.zalmelix.kequanandroid.ui.activity.BindAccountActivity
import com.zalmelix.kequanandroid.ui.activity.FlowerActivity
import com.zalmelix.kequanandroid.ui.activity.LoginActivity
import com.zalmelix.kequanandroid.ui.activity.MyInfoActivity
import com.zalmelix.kequanandroid.ui.activity.WebActivity
import com.zalmelix.kequanandroid.ui.activity.WithdrawalActivity
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.PushMessageReceiver
import com.zalmelix.kequanandroid.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.time.Duration

class MeTest : AppTest() {


    /**
     * Each order is for course 50, so in the income test it counts as income of the user who owns
     * that course.
     */
    private fun order(id: String, buyer: Row, price: String, status: String) {
        server.orders += linkedMapOf("id" to id, "userId" to buyer["userId"], "courseId" to "50", "price" to price,
            "orderStatus" to status, "createTime" to "2026-12-01 10:00:00")
    }

    /**
     * bankName is the text the withdrawal screen shows in bdzh. Without such a row, a withdrawal
     * is refused with "请选择提现账号".
     */
    private fun bindAccount(user: Row) {
        server.accounts += linkedMapOf("bankName" to "支付宝账户", "id" to "8", "state" to 0, "openId" to "alipay-1",
            "payWay" to "1", "photo" to "", "userId" to user["userId"])
    }

    @Test
    fun theMeTabShowsTheUserAndOpensTheirScreens() {
        val me = signedIn()
        // The balance and flower count are shown as stored, with the flowers suffixed by "个小红花".
        me["userAmount"] = "88.5"; me["userFlower"] = "6"
        val main = launchMain()
        main.findViewById<View>(R.id.tab_me).performClick()
        val tab = main.supportFragmentManager.findFragmentById(R.id.fm_me)!!.requireView()
        waitUntil { tab.findViewById<TextView>(R.id.name).text == "小明" }
        assertEquals("88.5", tab.findViewById<TextView>(R.id.price).text)
        assertEquals("6个小红花", tab.findViewById<TextView>(R.id.hua).text)
        // view1 opens AccountActivity with the shown balance in the "price" extra.
        tab.findViewById<View>(R.id.view1).performClick()
        val account = opened(main)
        assertEquals(AccountActivity::class.java.name, account.component!!.className)
        assertEquals("88.5", account.getStringExtra("price"))
        tab.findViewById<View>(R.id.hua).performClick()
        assertEquals(FlowerActivity::class.java.name, opened(main).component!!.className)
    }

    @Test
    fun theProfileChangesAvatarMobileAndNamesThenLogsOut() {
        val me = signedIn()
        val profile = Robolectric.buildActivity(MyInfoActivity::class.java).setup()
        // The phone field starts as the mobile that signedIn registered.
        waitUntil { text(profile.get(), R.id.phone) == "13800000001" }

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(profile.get(), R.id.heade)
        val picture = File.createTempFile("head", ".png").apply { writeBytes(byteArrayOf(4, 5, 6)) }
        // The picker's result is answered with a compressed LocalMedia, so the app reads
        // compressPath, here the temp file.
        shadowOf(profile.get()).receiveResult(shadowOf(profile.get()).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION,
                arrayListOf(LocalMedia().apply { isCompressed = true; compressPath = picture.path })))
        // The avatar counts as saved once headPic on the user row points under the server's /cos/
        // path.
        waitUntil { (me["headPic"] as String).startsWith(server.base + "/cos/") }

        tap(profile.get(), R.id.phone)
        // The phone editor is opened from the intent the profile started. tv_right saves the value
        // and finishes the editor.
        val mobile = open<Activity>(opened(profile.get()))
        mobile.findViewById<EditText>(R.id.phone).setText("13800000009")
        tap(mobile, R.id.tv_right)
        waitUntil { mobile.isFinishing }
        tap(profile.get(), R.id.xmm)
        val name = open<Activity>(opened(profile.get()))
        assertEquals("修改姓名", text(name, R.id.tv_title))
        name.findViewById<EditText>(R.id.phone).setText("王小明")
        tap(name, R.id.tv_right)
        waitUntil { name.isFinishing }
        // Stopping and restarting the profile makes it reload, which shows both saved edits.
        profile.stop().restart()
        waitUntil { text(profile.get(), R.id.phone) == "13800000009" && text(profile.get(), R.id.xmm) == "王小明" }

        tap(profile.get(), R.id.yhxy)
        val page = open<WebActivity>(opened(profile.get()))
        assertEquals("用户协议", text(page, R.id.tv_title))
        // The agreement screen's title is "用户协议" and its WebView loads the agreement page.
        assertEquals("https://app.example/userAgreement.html", shadowOf(page.findViewById<WebView>(R.id.web)).lastLoadedUrl)

        tap(profile.get(), R.id.login)
        // The positive button confirms the logout dialog. After that, the push alias is deleted
        // and LoginActivity starts with type 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { !LoginUtils.isLogin() }
        assertTrue(JPushInterface.aliasCalls.last().startsWith("deleteAlias"))
        val login = opened(profile.get())
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(1, login.getIntExtra("type", 0))
    }

    @Test
    fun flowerHistoryIsPaged() {
        val me = signedIn()
        // Twelve grants of 1 to 12 flowers, so the current total is 1+2+…+12 = 78.
        for (i in 1..12) server.moveFlowers(me, i, "1", "活动赠送")
        val intent = Intent(app, FlowerActivity::class.java).putExtra("bean", com.zalmelix.kequanandroid.bean.MyInfoBean(
            "", me["mobile"] as String, "小明", "", "2", "0", me["userFlower"] as String, me["userFlowerTotal"] as String, me["userId"] as String))
        val flowers = open<FlowerActivity>(intent)
        val rv = flowers.findViewById<RecyclerView>(R.id.rv)
        // The first page shows ten records. Load-more brings the remaining two.
        waitUntil { rows(rv).size == 10 }
        flowers.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        waitUntil(step = Duration.ofMillis(50)) { rows(rv).size == 12 }
        assertEquals("当前小红花：78", (rv.adapter as BaseQuickAdapter<*, *>).headerLayout!!.findViewById<TextView>(R.id.xhh).text)
    }

    @Test
    fun incomeShowsPendingOrdersAndPastWithdrawals() {
        val me = signedIn()
        me["userAmount"] = "100"
        val buyer = server.addUser("13700000000", "abc12345", "小红")
        // The course is owned by the signed-in user, so orders 61 and 62 count toward that user's
        // income.
        course("50", "吉他入门", userId = me["userId"] as String)
        order("61", buyer, "99", "1")
        order("62", buyer, "50", "3")
        bindAccount(me)
        // The account screen is created first and kept, so its reload can be checked after the
        // withdrawal.
        val screen = Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java).putExtra("price", "100")).setup()
        val withdraw = open<WithdrawalActivity>(Intent(app, WithdrawalActivity::class.java).putExtra("price9", "100"))
        waitUntil { text(withdraw, R.id.bdzh) == "支付宝账户" }
        withdraw.findViewById<EditText>(R.id.edit).setText("30")
        // Withdrawing 30 from 100 leaves 70 on the user row.
        assertEquals("提现申请已提交", toastAfter { tap(withdraw, R.id.login) })
        assertTrue(withdraw.isFinishing)
        assertEquals("70", me["userAmount"])

        screen.pause().stop().restart().resume() // back on the account screen, its balance is the new one
        val account = screen.get()
        // The restarted screen shows 70 and also holds it in price9.
        waitUntil { text(account, R.id.sum_price) == "70" && account.price9 == "70" }
        val pages = account.findViewById<ViewPager>(R.id.viewpager)
        val pending = account.supportFragmentManager.fragments.first { it is com.zalmelix.kequanandroid.ui.fragment.Account1Fragment }
        // Only order 61, with status "1", counts as pending: 99. Order 62, with status "3", is
        // left out.
        waitUntil { pending.view?.findViewById<TextView>(R.id.rz)?.text == "待入账总金额：99 元" }
        assertEquals(1, rows(pending.requireView().findViewById(R.id.rv)).size)
        pages.currentItem = 1
        val past = account.supportFragmentManager.fragments.first { it is com.zalmelix.kequanandroid.ui.fragment.Accpunt2Fragment }
        waitUntil { past.view != null && rows(past.requireView().findViewById(R.id.rv)).size == 1 }
        // The history page holds the single withdrawal of 30.
        assertEquals("30", (rows(past.requireView().findViewById(R.id.rv))[0] as com.zalmelix.kequanandroid.bean.AccBean2).money)
    }

    @Test
    fun accountsAreBoundThroughAlipayOrWeChat() {
        val me = signedIn()
        val bind = Robolectric.buildActivity(BindAccountActivity::class.java).setup().get()
        // the server's auth string reaches Alipay's SDK, which refuses it on a phone with no Alipay account
        assertEquals("授权失败", toastAfter { tap(bind, R.id.zfb) })
        // Alipay's answer to the auth request, as its SDK hands it to the app
        val handler = BindAccountActivity::class.java.getDeclaredField("mHandler").apply { isAccessible = true }.get(bind) as android.os.Handler
        // what 2 with resultStatus "9000" and auth_code A77 is handled as a successful
        // authorisation. The bound account's openId becomes "alipay-A77".
        handler.sendMessage(Message.obtain(handler, 2, mapOf("resultStatus" to "9000", "result" to "success=true&result_code=200&auth_code=A77", "memo" to "")))
        waitUntil { bind.isFinishing }
        assertEquals("alipay-A77", server.accounts.single { it["userId"] == me["userId"] }["openId"])

        val bind2 = Robolectric.buildActivity(BindAccountActivity::class.java).setup().get()
        // With WeChat not installed, the tap only toasts "微信未安装,请先安装微信" and bind2 stays open.
        assertEquals("微信未安装,请先安装微信", toastAfter { tap(bind2, R.id.wx) })
        // WeChat's answer to the sign-in request, delivered to the app's entry activity
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // errCode 0 with code W88 finishes the entry activity, and the second bind screen then
        // finishes. The new account is added after the Alipay one.
        entry.onResp(SendAuth.Resp().apply { errCode = 0; code = "W88" })
        assertTrue(entry.isFinishing)
        waitUntil { bind2.isFinishing }
        assertEquals(listOf("alipay-A77", "wx-W88"), server.accounts.map { it["openId"] })
    }

    @Test
    fun aPushNotificationReachesTheReceiver() {
        // Exactly one receiver in the app's package handles this action with the package category.
        val receivers = app.packageManager.queryBroadcastReceivers(
            Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.packageName).setPackage(app.packageName), 0)
        assertEquals(PushMessageReceiver::class.java.name, receivers.single().activityInfo.name)
        app.sendBroadcast(Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.packageName).setPackage(app.packageName)
            .putExtra("notificationExtras", "{\"type\":3}").putExtra("opened", true))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(shadowOf(app).broadcastIntents.any { it.getStringExtra("notificationExtras") == "{\"type\":3}" })
        // a notification with no extras arrives, and the receiver takes it without failing
        app.sendBroadcast(Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.packageName).setPackage(app.packageName)
            .putExtra("notificationExtras", ""))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun withdrawalsAndEditsAreRefusedWhenTheyCannotBeDone() {
        val me = signedIn()
        // A balance of 20 is the limit for the checks below: 25 is refused and the balance stays
        // 20.
        me["userAmount"] = "20"
        val unbound = open<WithdrawalActivity>(Intent(app, WithdrawalActivity::class.java).putExtra("price9", "20"))
        waitUntil { text(unbound, R.id.bdzh) == "请绑定支付账户" }
        unbound.findViewById<EditText>(R.id.edit).setText("5")
        // Without a bound account, even a valid amount is refused before any request.
        assertEquals("请选择提现账号", toastAfter { tap(unbound, R.id.login) })

        bindAccount(me)
        val withdraw = open<WithdrawalActivity>(Intent(app, WithdrawalActivity::class.java).putExtra("price9", "20"))
        waitUntil { text(withdraw, R.id.bdzh) == "支付宝账户" }
        // An empty amount is refused with "提现金额不能为空".
        assertEquals("提现金额不能为空", toastAfter { tap(withdraw, R.id.login) })
        withdraw.findViewById<EditText>(R.id.edit).setText("25")
        assertEquals("余额不足", toastAfter { tap(withdraw, R.id.login) })
        assertEquals("20", me["userAmount"])

        val name = open<Activity>(Intent(app, com.zalmelix.kequanandroid.ui.activity.EditInfoActivity2::class.java)
            .putExtra("bt", "修改昵称").putExtra("info", "小明"))
        name.findViewById<EditText>(R.id.phone).setText("")
        // An empty nickname is refused with "内容不能为空" and nickName stays unchanged.
        assertEquals("内容不能为空", toastAfter { tap(name, R.id.tv_right) })
        assertEquals("小明", me["nickName"])
    }
}
