package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts started activities: the count leaving zero is a return to the foreground (the first
 * start of the process is not a return), and reaching zero is a move to the background. An
 * activity recreated for a configuration change counts as neither.
 */
object ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    private val listeners = mutableListOf<ForegroundListener>()
    private var started = 0
    private var changingConfigurations = 0
    private var wentBackground = false

    fun addForegroundListener(listener: ForegroundListener) {
        listeners.add(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        // A stop during a configuration change was counted there. The recreated activity's start
        // uses it up, so started never reaches zero on a rotation.
        if (changingConfigurations > 0) {
            changingConfigurations--
            return
        }
        // started goes up on every counted start. wentBackground is still false at the process's
        // first start, so that start notifies nobody.
        if (started++ == 0 && wentBackground) {
            wentBackground = false
            // Iterates a copy, so a listener may add listeners while being called.
            listeners.toList().forEach { it.onForeground(activity) }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity.isChangingConfigurations) {
            changingConfigurations++
            return
        }
        if (--started == 0) {
            wentBackground = true
            listeners.toList().forEach { it.onBackground(activity) }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
