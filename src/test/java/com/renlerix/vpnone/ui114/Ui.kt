package com.renlerix.vpnone.ui114

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import com.renlerix.vpnone.App114
import com.renlerix.vpnone.Screens
import com.renlerix.vpnone.factory.ServerFactory
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

// Host helpers of the screen tests: the main looper's clock moves on while waiting, so delays and animations run.
fun until(seconds: Int = 20, condition: () -> Boolean) = check(Screens.waitFor(seconds) {
    // Each check first moves the main looper on 100 ms.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    condition()
}) { "condition not met" }

// This test's app has built its server list once it has cached it (ServerFactory keeps the last test's list till then).
fun serversLoaded() = until(60) { File(App114.context.filesDir, "ONE_SERVER_FILE").exists() && ServerFactory.serversLoaded.value == true }

// The next activity this test started; StartActivity intents from earlier tests' apps coming to the foreground are skipped.
fun Activity.started(): Intent? = generateSequence { shadowOf(this).nextStartedActivity }
    .firstOrNull { it.component?.className != StartActivity::class.java.name }

/**
 * The navigation button is the toolbar's ImageButton child.
 */
fun Toolbar.tapBack() = children.first { it is ImageButton }.performClick()

fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * Waits up to 30 s for a started activity and fails if none comes.
 */
fun Activity.awaitStarted(): Intent {
    var next: Intent? = null
    // started() consumes the intent, so the one found is kept.
    until(30) { started()?.also { next = it } != null }
    return next!!
}

/**
 * Consumes the next started intent, skipping StartActivity ones.
 */
fun Activity.opens(screen: Class<*>) = assertEquals(screen.name, started()?.component?.className)

// The intent a chooser offers.
val Intent.inner get() = getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
