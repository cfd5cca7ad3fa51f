/*
 * Shared helpers for the Robolectric tests. waitFor pumps the main looper every 50 ms of real time
 * until a condition holds or time runs out. texts and png read what a view tree shows. firstRun
 * walks StartActivity's privacy page into MainActivity, using waitFor between steps so that
 * coroutine work and posted messages can land.
 */
package com.renlerix.vpnone

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renlerix.vpnone.factory.ServerFactory
import com.renlerix.vpnone.ui114.MainActivity
import com.renlerix.vpnone.ui114.StartActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

// Drives the main looper until a condition holds, reads what a screen shows, and walks a first run.
object Screens {
    /**
     * Returns true as soon as the condition holds. After the deadline it checks once more, so a
     * condition met during the last sleep still counts. Callers pass seconds = 1 with a condition
     * of false simply to idle the looper for about a second.
     */
    fun waitFor(seconds: Int = 20, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (condition()) return true
            Thread.sleep(50)
        }
        return condition()
    }

    /**
     * Collects non-blank TextView texts depth-first in child order; a view that is not shown adds
     * nothing, and neither does its subtree.
     */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Lays the whole window out at a fixed 1080x1920 px and writes it as PNG under target/screens,
     * relative to the working directory, creating the folders and overwriting a file of the same
     * name.
     */
    fun png(activity: Activity, name: String): File {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Launcher → privacy page → agree → MainActivity with the server list loaded; `seen` gets each screen. */
    fun firstRun(seen: (Activity, String) -> Unit = { _, _ -> }): MainActivity {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        check(waitFor { start.findViewById<View>(R.id.agree)?.isShown == true }) { "no privacy page" }
        seen(start, "1-privacy")
        start.findViewById<View>(R.id.agree)!!.performClick()
        var next: Intent? = null
        // The agree tap starts the next activity, which the shadow records; the captured intent is
        // then used to build MainActivity with what StartActivity sent.
        check(waitFor { shadowOf(start).nextStartedActivity?.also { next = it } != null }) { "start page did not move on" }
        seen(start, "2-start")
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Up to 60 s: both the loaded server list and a non-empty alias in the app bar are needed.
        check(waitFor(60) { ServerFactory.serversLoaded.value == true && main.binding.appBarMain.alias.text.isNotEmpty() }) { "no server list" }
        seen(main, "3-main")
        return main
    }
}
