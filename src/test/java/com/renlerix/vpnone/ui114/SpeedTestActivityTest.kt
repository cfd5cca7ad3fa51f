/*
 * Follows TestAnimActivity to its result page with and without a network. afterTheAnimation()
 * waits for the intent the animation starts and checks that the animation finished and the intent
 * targets the expected class. It then builds that class from the intent. Each result page must
 * restart the test through its reset button and finish through its back button.
 */
package com.renlerix.vpnone.ui114

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import com.renlerix.vpnone.App114
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpeedTestActivityTest {
    private fun <T : Activity> afterTheAnimation(result: Class<T>): T {
        val anim = Robolectric.buildActivity(TestAnimActivity::class.java).setup().get()
        val next = anim.awaitStarted()
        assertTrue(anim.isFinishing && next.component!!.className == result.name)
        return Robolectric.buildActivity(result, next).setup().get()
    }

    private fun Activity.restartsTheTest() {
        assertTrue(isFinishing)
        opens(TestAnimActivity::class.java)
    }

    @Test
    fun withANetworkTheAnimationLeadsToTheSpeedResult() {
        val result = afterTheAnimation(SpeedTestActivity::class.java)
        val b = result.binding
        // Above 10 the boost button shows and the fly button is hidden; at 10 or below, those two
        // must not both hold.
        assertEquals(b.speedLabel.text.toString().toFloat() > 10, b.boostButton.isShown && !b.flyButton.isShown)
        b.resetButton.performClick()
        result.restartsTheTest()
        // A result page built without the animation's intent must still finish on back.
        val again = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
        again.binding.backButton.performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun withoutANetworkTheAnimationLeadsToTheNoNetworkPage() {
        // Clearing the shadow's active network info makes the app see no connection.
        shadowOf(App114.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val result = afterTheAnimation(SpeedTestNoNet::class.java)
        result.binding.reset.performClick()
        result.restartsTheTest()
        val again = Robolectric.buildActivity(SpeedTestNoNet::class.java).setup().get()
        again.binding.back.performClick()
        assertTrue(again.isFinishing)
    }
}
