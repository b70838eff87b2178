/*
 * Drives the sign-in, registration and password-reset screens under Robolectric against the fake
 * `server` and checks the session saved in `LoginUtils`. Multi-screen flows are chained by hand:
 * each step opens the intent the previous screen started, through `opened` and `open`.
 * Verification codes are read back with `server.lastCode`, so a code must be requested before it
 * is typed. Results are checked through toasts, finished screens, the next started intent and the
 * token stored in `LoginUtils.user`, compared with the server's user row.
 */
package com.zalmelix.kequanandroid.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.zalmelix.kequanandroid.AppTest
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.bean.LoginBean
import com.zalmelix.kequanandroid.ui.activity.AddLoginInfoActivity
import com.zalmelix.kequanandroid.ui.activity.CodeLogin2Activity
import com.zalmelix.kequanandroid.ui.activity.CodeLoginActivity
import com.zalmelix.kequanandroid.ui.activity.ForgetPwdActivity
import com.zalmelix.kequanandroid.ui.activity.LoginActivity
import com.zalmelix.kequanandroid.ui.activity.MainActivity
import com.zalmelix.kequanandroid.ui.activity.RegisterActivity
import com.zalmelix.kequanandroid.util.ActivationCodeBox
import com.zalmelix.kequanandroid.util.LoginUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

class SignInTest : AppTest() {

    /**
     * Types the code into the `input` field of the code box.
     */
    private fun enterCode(a: Activity, code: String) = a.findViewById<ActivationCodeBox>(R.id.activationCode).input.setText(code)

    /** Password login through LoginActivity. */
    private fun passwordLogin(mobile: String, password: String, tick: Boolean = true): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        type(login, R.id.zh, mobile)
        type(login, R.id.pwd, password)
        if (tick) tap(login, R.id.check)
        tap(login, R.id.login)
        return login
    }

    /**
     * From a screen that sends a code to the number: the code screen with the code sent, then the
     * password screen with the password; gives the code and password screens.
     */
    private fun throughCodeAndPassword(first: Activity, mobile: String, password: String): Pair<Activity, Activity> {
        type(first, R.id.zh, mobile)
        tap(first, R.id.login)
        // Sending the code is asynchronous, so the code screen is opened only once the first
        // screen has started it.
        waitUntil { shadowOf(first).peekNextStartedActivity() != null }
        val code = open<Activity>(opened(first))
        enterCode(code, server.lastCode(mobile))
        tap(code, R.id.login)
        val passwordScreen = open<Activity>(opened(code))
        // The password screen reuses the `zh` field id for the password.
        type(passwordScreen, R.id.zh, password)
        tap(passwordScreen, R.id.login)
        return code to passwordScreen
    }

    /**
     * Polls until the condition holds, then returns the text of the latest toast.
     */
    private fun toastWhen(condition: () -> Boolean): String {
        waitUntil(condition = condition)
        return ShadowToast.getTextOfLatestToast().toString()
    }

    @Test
    fun passwordLoginSavesTheUserAndOpensMain() {
        server.addUser("13800000001", "abc12345", "小明")
        val login = passwordLogin("13800000001", "abc12345")
        waitUntil { login.isFinishing }
        // A successful login finishes the login screen and starts MainActivity.
        assertEquals(MainActivity::class.java.name, opened(login).component!!.className)
        assertEquals(server.userByMobile("13800000001")!!["token"], LoginUtils.user!!.token)
        assertEquals("小明", LoginUtils.user!!.nickName)
    }

    @Test
    fun smsLoginChecksTheNumberSendsACodeAndSignsIn() {
        server.addUser("13800000001", "abc12345", "小明")
        val first = Robolectric.buildActivity(CodeLoginActivity::class.java).setup().get()
        type(first, R.id.zh, "13800000001")
        tap(first, R.id.login)
        waitUntil { shadowOf(first).peekNextStartedActivity() != null }
        val codeScreen = open<CodeLogin2Activity>(opened(first))
        val resend = codeScreen.findViewById<TextView>(R.id.getcode)
        // The resend button is disabled right after a code is sent.
        assertFalse(resend.isEnabled)
        enterCode(codeScreen, server.lastCode("13800000001"))
        tap(codeScreen, R.id.login)
        waitUntil { codeScreen.isFinishing }
        // A code login also finishes the number-entry screen behind it.
        assertTrue(first.isFinishing)
        assertEquals(server.userByMobile("13800000001")!!["token"], LoginUtils.user!!.token)

        // Advancing the main looper by 60 s lets the resend countdown expire.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(resend.isEnabled)
        assertEquals("重发短信验证码", resend.text.toString())
    }

    @Test
    fun registrationTakesCodePasswordProfileAndAvatar() {
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val (_, password) = throughCodeAndPassword(register, "13900000002", "abcd1234")
        // The password screen hands on to the profile screen, which completes the registration.
        val profile = open<Activity>(opened(password))

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(profile, R.id.iamge)
        // The avatar tap starts the picture selector for a result. The test answers it directly
        // with a compressed `LocalMedia` pointing at a temp file.
        val pick = shadowOf(profile).nextStartedActivityForResult
        val picture = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val media = LocalMedia().apply { isCompressed = true; compressPath = picture.path }
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(media)))
        type(profile, R.id.edit_name, "小红")
        // The `nan` choice is stored as sex "1".
        tap(profile, R.id.nan)
        // Submitting waits for the avatar upload to fill `headPic`.
        waitUntil { (profile as AddLoginInfoActivity).headPic.isNotEmpty() }
        tap(profile, R.id.login)
        waitUntil { profile.isFinishing }

        val user = server.userByMobile("13900000002")!!
        assertEquals("小红", user["nickName"])
        assertEquals("1", user["sex"])
        // The uploaded avatar gets a URL under the server's `/cos/` path.
        assertTrue((user["headPic"] as String).startsWith(server.base + "/cos/"))
        assertEquals(user["token"], LoginUtils.user!!.token)
        assertEquals(MainActivity::class.java.name, opened(profile).component!!.className)
    }

    @Test
    fun aForgottenPasswordIsReplacedThroughACode() {
        server.addUser("13800000001", "abc12345", "小明")
        val forget = Robolectric.buildActivity(ForgetPwdActivity::class.java).setup().get()
        val (code, password) = throughCodeAndPassword(forget, "13800000001", "newpass99")
        waitUntil { password.isFinishing }
        // The reset flow finishes all three screens.
        assertTrue(forget.isFinishing && code.isFinishing)

        ShadowToast.reset()
        val old = passwordLogin("13800000001", "abc12345")
        // The old password is refused and the login screen stays open.
        assertEquals("手机号或密码错误", toastWhen { ShadowToast.shownToastCount() > 0 })
        assertFalse(old.isFinishing)
        val renewed = passwordLogin("13800000001", "newpass99")
        waitUntil { renewed.isFinishing }
        assertTrue(LoginUtils.isLogin())
    }

    @Test
    fun loginsAreRefusedWithoutTheAgreementAWrongPasswordOrAWrongOrReusedCode() {
        server.addUser("13800000001", "abc12345", "小明")
        passwordLogin("13800000001", "abc12345", tick = false)
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast())
        // Without the agreement, no login request reaches the server.
        assertEquals(0, calls("app/user/loginForPassword"))

        passwordLogin("13800000001", "wrong999")
        // The wait skips past the earlier agreement toast to the refusal of the wrong password.
        assertEquals("手机号或密码错误", toastWhen { ShadowToast.getTextOfLatestToast() != "请勾选用户协议" })
        ShadowToast.reset()
        passwordLogin("", "")
        assertEquals("缺少参数 mobile", toastWhen { ShadowToast.shownToastCount() > 0 })

        val codeScreen = open<CodeLogin2Activity>(Intent(app, CodeLogin2Activity::class.java).putExtra("mobile", "13800000001"))
        tap(codeScreen, R.id.getcode)
        waitUntil { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        val sent = server.lastCode("13800000001")
        ShadowToast.reset()
        // Any code other than the one sent is wrong: "2222" when the sent code is "1111", "1111"
        // otherwise.
        enterCode(codeScreen, if (sent == "1111") "2222" else "1111")
        tap(codeScreen, R.id.login)
        assertEquals("验证码错误", toastWhen { ShadowToast.shownToastCount() > 0 })
        enterCode(codeScreen, sent)
        tap(codeScreen, R.id.login)
        waitUntil { codeScreen.isFinishing }
        LoginUtils.logout()
        ShadowToast.reset()
        val again = open<CodeLogin2Activity>(Intent(app, CodeLogin2Activity::class.java).putExtra("mobile", "13800000001"))
        enterCode(again, sent)
        tap(again, R.id.login)
        // The same code is refused after a successful use, so a code signs in only once.
        assertEquals("验证码错误", toastWhen { ShadowToast.shownToastCount() > 0 })
        assertFalse(LoginUtils.isLogin())
    }

    @Test
    fun aNumberRegistersOnceAndAnExpiredLoginGoesBackToLogin() {
        server.addUser("13800000001", "abc12345", "小明")
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        type(register, R.id.zh, "13800000001")
        tap(register, R.id.login)
        waitUntil { shadowOf(register).peekNextStartedActivity() != null }
        // The profile screen is opened directly with a fresh code for a number that already
        // exists, so the server rejects the registration.
        val profile = open<Activity>(Intent(app, AddLoginInfoActivity::class.java)
            .putExtra("mobile", "13800000001").putExtra("pwd", "abcd1234").putExtra("authCode", server.lastCode("13800000001")))
        tap(profile, R.id.login)
        assertEquals("该手机号已注册", toastWhen { ShadowToast.shownToastCount() > 0 })
        assertNull(LoginUtils.user)

        // A session with the token "expired" is saved. The request behind the me tab fails, which
        // clears the login and starts LoginActivity with type 1.
        LoginUtils.saveUser(LoginBean("小明", "13800000001", "100", "", "expired", ""))
        val main = launchMain()
        main.findViewById<View>(R.id.tab_me).performClick()
        waitUntil { !LoginUtils.isLogin() }
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(1, login.getIntExtra("type", 0))
    }
}
