package app.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.renlerix.vpnone.ui114.StartActivity

/**
 * When the start page's animation ends, the start page moves on.
 */
class AnimationEndListener(val activity: StartActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Also runs after a cancel, since a cancelled animator ends as well.
        activity.toNextPage()
    }
}
