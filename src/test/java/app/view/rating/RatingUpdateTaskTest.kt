/*
 * Checks that a tap on a RatingView star reaches the rating listener only after 200 ms of
 * main-looper time, measured by advancing the looper clock in two steps.
 */
package app.view.rating

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.renlerix.base114.custom.RatingView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingUpdateTaskTest {
    @Test
    fun aStarTapReachesTheListener200msLater() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = RatingView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(view)
        // The first tap and its 300 ms idle happen before a listener is set, so that tap's delayed
        // callback is spent and cannot reach got.
        view.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val got = ArrayList<Float>()
        view.setOnRatingChangeListener(object : RatingView.OnRatingChangeListener {
            // let {} turns add's Boolean into Unit to match the listener's return type.
            override fun onRatingChanged(f: Float) = got.add(f).let {}
        })
        // The child at index 2 is expected to report a rating of 3.
        view.getChildAt(2).performClick()
        // At 199 ms nothing has arrived, and one more millisecond delivers it, which pins the
        // delay at exactly 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199))
        assertEquals(emptyList<Float>(), got)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(listOf(3f), got)
    }
}
