package app.listeners

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.renlerix.vpnone.ui114.StartActivity

/**
 * Gives the start page's app name the animated width on every frame.
 */
class WidthUpdateListener(
    val layoutParams: ViewGroup.LayoutParams,
    val activity: StartActivity
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Ints; any other value type throws ClassCastException here.
        layoutParams.width = animation.animatedValue as Int
        // Assigning the params again requests a new layout; changing the width field alone would
        // not.
        activity.binding.appName.layoutParams = layoutParams
    }
}
