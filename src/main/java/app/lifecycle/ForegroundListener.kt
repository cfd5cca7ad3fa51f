/*
 * Told when the app moves to the foreground or background.
 */
package app.lifecycle

import android.app.Activity

interface ForegroundListener {
    fun onForeground(activity: Activity)

    fun onBackground(activity: Activity)
}
