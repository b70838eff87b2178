/*
 * Feeds JsonCallback's convertResponse hand-built OkHttp answers and checks how each code becomes
 * a result or an IllegalStateException. Code 200 gives the parsed BaseResponse even with null or
 * missing data. Other codes fail with their msg, code 2 also posts Event(110), and 403 clears a
 * saved login and starts LoginActivity. onError is shown to toast a failure's message, except when
 * that message is -1.
 */
package com.zalmelix.kequanandroid.http

import com.lzy.okgo.model.Response
import com.zalmelix.kequanandroid.AppTest
import com.zalmelix.kequanandroid.bean.LoginBean
import com.zalmelix.kequanandroid.bean.QDBean
import com.zalmelix.kequanandroid.ui.activity.LoginActivity
import com.zalmelix.kequanandroid.util.LoginUtils
import com.zalmelix.kequanandroid.util.PreferenceUtils
import com.zalmelix.kequanandroid.util.eventBus.Event
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Okio
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class JsonCallbackTest : AppTest() {

    /** An answer whose body streams, as one from the network does, so it can't be read once closed. */
    private fun answer(json: String) = okhttp3.Response.Builder()
        .request(Request.Builder().url("http://127.0.0.1/").build()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
        .body(ResponseBody.create(MediaType.parse("application/json"), -1, Okio.buffer(Okio.source(json.byteInputStream())))).build()

    private val start = object : JsonCallback<BaseResponse<QDBean>>(app) {
        override fun onSuccess(success: BaseResponse<QDBean>?) {}
    }
    private val void = object : JsonCallback<BaseResponse<Void>>(app) {
        override fun onSuccess(success: BaseResponse<Void>?) {}
    }

    /**
     * Returns the exception convertResponse throws; a conversion that returns normally fails the
     * test with "no failure", and any other exception type passes straight out.
     */
    private fun failure(callback: JsonCallback<*>, json: String): IllegalStateException =
        try {
            callback.convertResponse(answer(json)); throw AssertionError("no failure")
        } catch (e: IllegalStateException) {
            e
        }

    /**
     * Saves user 7 with token t7, so that a 403 finds someone signed in to log out.
     */
    private fun logIn() = LoginUtils.saveUser(LoginBean("n", "13800000000", "7", "", "t7", ""))

    @Test
    fun successAnswersCarryTheirData() {
        val data = start.convertResponse(answer("""{"code":200,"msg":"ok","data":{"id":"1","imgUrl":"u","positionId":"1","type":"1"}}"""))
        assertEquals("u", data.data!!.imgUrl)
        // A null data field decodes to null rather than failing the conversion.
        assertNull(start.convertResponse(answer("""{"code":200,"msg":"ok","data":null}""")).data)
        assertEquals("保存成功", void.convertResponse(answer("""{"code":200,"msg":"保存成功"}""")).msg)
        // JsonCallback2 parses the same shape of answer; its data here lacks id and the other
        // fields.
        val start2 = object : JsonCallback2<BaseResponse<QDBean>>(app) { override fun onSuccess(success: BaseResponse<QDBean>?) {} }
        assertEquals("u", start2.convertResponse(answer("""{"code":200,"msg":"ok","data":{"imgUrl":"u"}}""")).data!!.imgUrl)
    }

    @Test
    fun failedAnswersToastTheirMessageButMinusOne() {
        val other = failure(start, """{"code":500,"msg":"服务器忙"}""")
        start.onError(Response.error(other))
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast())

        ShadowToast.reset()
        // A failure whose message is -1 is toasted by nobody; the 403-without-login case below
        // fails with exactly this message.
        val minusOne = failure(start, """{"code":-1,"msg":"-1"}""")
        start.onError(Response.error(minusOne))
        assertNull(ShadowToast.getLatestToast())

        val events = ArrayList<Event>()
        // The anonymous subscriber records every Event posted while it is registered, so the list
        // holds only what the code-2 conversion posted.
        val listener = object { @Subscribe fun on(e: Event) { events += e } }
        EventBus.getDefault().register(listener)
        assertEquals("未实名", failure(void, """{"code":2,"msg":"未实名"}""").message)
        EventBus.getDefault().unregister(listener)
        assertEquals(listOf(Event(110)), events)
        assertEquals("失败了", failure(void, """{"code":500,"msg":"失败了"}""").message)
    }

    @Test
    fun anExpiredLoginLogsOutAndOpensLogin() {
        // Without a saved user, a 403 fails with -1, which onError keeps silent, and no login
        // screen opens.
        assertEquals("-1", failure(start, """{"code":403,"msg":"请先登录"}""").message)
        assertNull(shadowOf(app).nextStartedActivity)

        logIn()
        assertEquals("请先登录", failure(start, """{"code":403,"msg":"请先登录"}""").message)
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The login screen is started with type 1, and the stored user string is emptied along
        // with the login state.
        assertEquals(1, login.getIntExtra("type", 0))
        assertFalse(LoginUtils.isLogin())
        assertTrue(PreferenceUtils.getString("user").isEmpty())
    }
}
