package com.renlerix.vpnone

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

// The start command: the app in Robolectric from its launcher, as a first-run user goes through it.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * NATIVE graphics mode lets png draw real pixels; each screen's visible texts and its PNG path
     * are printed.
     */
    @Test
    fun start() {
        Screens.firstRun { activity, name ->
            println("== $name: " + Screens.texts(activity.window.decorView).joinToString(" | "))
            println("   " + Screens.png(activity, name))
        }
    }
}
