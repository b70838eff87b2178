/*
 * Drives the launch path end to end. The launcher intent's activity is built, waits for its
 * start-picture request, and runs its countdown on the looper clock. The screen it then asks for
 * is built in turn, with any agreement dialog accepted. Once the home list and slideshow have been
 * requested, the main window is printed and drawn to a bitmap.
 */
package com.zalmelix.kequanandroid

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.time.Duration

/**
 * Not a test: starts the app as a person would (see README), printing each screen reached and
 * saving the last one as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    /**
     * Collects non-blank texts depth-first in view order; a view that is not VISIBLE is skipped
     * together with its whole subtree.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(name: String, root: View) = println("== $name: ${texts(root)}")

    @Test
    fun start() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        waitUntil { calls("course/getAppStart") > 0 }
        show(splash.javaClass.simpleName, splash.window.decorView)
        // The splash opens the next screen only after its countdown; moving the looper clock by
        // three seconds runs it without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        // The dialog appears only on a first run, so a null here simply skips accepting it.
        ShadowAlertDialog.getLatestAlertDialog()?.let {
            show("${main.javaClass.simpleName}, agreement dialog", it.window!!.decorView)
            it.findViewById<View>(R.id.tv_yes).performClick()
        }
        waitUntil { calls("course/courseListOnHomepage") > 0 && calls("course/getSlideshowList") > 0 }
        // A call having been made does not mean its answer has landed: half a second of real time
        // lets the answers come back, and idle then delivers them on the main thread.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        show(main.javaClass.simpleName, main.window.decorView)

        val root = main.window.decorView
        // The decor view already has its size from setup's layout; NATIVE graphics mode is what
        // lets draw put real pixels into the bitmap.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== saved ${png.absolutePath}")
    }
}
