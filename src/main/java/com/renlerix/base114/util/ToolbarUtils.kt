/*
 * Lets an activity draw behind a transparent status bar and moves its toolbar content below that
 * bar by the platform's status bar height.
 */
package com.renlerix.base114.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.Toolbar

object ToolbarUtils {
    /**
     * Draws the activity under a transparent status bar and moves the toolbar's content below it.
     */
    fun setupToolbar(activity: Activity, toolbar: Toolbar) {
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        // Only a fixed pixel height grows, because wrap_content and match_parent are negative
        // constants; for those, the extra top padding alone makes room.
        toolbar.layoutParams?.let { if (it.height > 0) it.height += statusBarHeight }
        toolbar.setPadding(toolbar.paddingLeft, toolbar.paddingTop + statusBarHeight, toolbar.paddingRight, toolbar.paddingBottom)
    }
}
