package com.zalmelix.kequanandroid

import android.os.Looper
import apiserver.ApiServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
        server.stop()
    }

    /** Runs the main looper until the condition holds, while the app's requests come back. */
    fun waitUntil(seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting; answered: ${server.calls}" }
            Thread.sleep(10)
        }
    }

    fun calls(route: String): Int = server.calls[route] ?: 0
}
