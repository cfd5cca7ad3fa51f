/*
 * Grows the app name view from 1 pixel back to its measured width with a ValueAnimator. The
 * animator is stored on the activity, and its listeners apply each width step and react to the
 * animation's end. Its duration comes from the ONE_START_LIMIT preference in seconds, with a 3
 * second fallback.
 */
package app.listeners

import android.animation.ValueAnimator
import android.util.Log
import app.log.core.Logger
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.ui114.StartActivity

class WidthAnimationStarter(val activity: StartActivity) : Runnable {
    override fun run() {
        // This is read before the width is forced to 1 below, so it keeps the laid-out width the
        // animation grows back to; if the view is not measured yet it is 0.
        val measuredWidth = activity.binding.appName.measuredWidth
        Logger.log("measuredWidth is $measuredWidth")
        activity.binding.appName.setWidth(1)
        // The preference is used only when it is above 6, e.g. 8 gives an 8000 ms animation, while
        // the default 6 falls back to 3000 ms.
        if (sp.getInt("ONE_START_LIMIT", 6) - 3 > 3) {
            Log.d("STARTTIME", (sp.getInt("ONE_START_LIMIT", 6) * 1000L).toString())
            activity.animator = ValueAnimator.ofInt(1, measuredWidth).setDuration(sp.getInt("ONE_START_LIMIT", 6) * 1000L)
        } else {
            activity.animator = ValueAnimator.ofInt(1, measuredWidth).setDuration(3000)
        }

        val layoutParams = activity.binding.appName.layoutParams
        if (activity.animator != null) {
            activity.animator?.addUpdateListener(
                WidthUpdateListener(layoutParams, activity)
            )
        }
        activity.animator?.addListener(AnimationEndListener(activity))
        activity.animator?.start()
    }
}
