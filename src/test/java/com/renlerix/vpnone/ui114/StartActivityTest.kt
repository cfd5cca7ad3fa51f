/*
 * Covers three ways StartActivity can start. Without privacy agreement, closing the privacy page
 * finishes the activity and stores no agreement. With agreement, there is no agree view, the page
 * runs its animator and starts MainActivity. With FIRST_AD_SHOW also false, it starts MainActivity
 * and finishes. Preferences are cleared after each test.
 */
package com.renlerix.vpnone.ui114

import android.view.View
import android.widget.TextView
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.R
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    @After
    fun clear() { sp.edit().clear().commit() }

    @Test
    fun closingThePrivacyPageLeavesTheApp() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Close is tapped only once the privacy text has loaded.
        until { start.findViewById<TextView>(R.id.content)?.text?.isNotBlank() == true }
        start.findViewById<View>(R.id.close)!!.performClick()
        assertTrue(start.isFinishing)
        // The default is false, so the read shows that no agreement was stored.
        assertFalse(sp.getBoolean("ONE_PRIVACY_AGREE", false))
    }

    @Test
    fun onceAgreedTheStartPageRunsItsAnimationThenOpensMain() {
        sp.edit().putBoolean("ONE_PRIVACY_AGREE", true).commit()
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Once agreement is stored, no agree view is inflated.
        assertNull(start.findViewById<View>(R.id.agree))
        // The host's clock runs animations to their end while the looper idles.
        until { generateSequence { start.started() }.any { it.component?.className == MainActivity::class.java.name } }
        assertNotNull(start.animator)
        assertTrue(start.isFinishing)
    }

    @Test
    fun withTheFirstAdOffTheStartPageGoesStraightToMainAndCloses() {
        // FIRST_AD_SHOW must have been stored once before it is overridden with false.
        until { sp.contains("FIRST_AD_SHOW") }
        sp.edit().putBoolean("ONE_PRIVACY_AGREE", true).putBoolean("FIRST_AD_SHOW", false).commit()
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        until { generateSequence { start.started() }.any { it.component?.className == MainActivity::class.java.name } }
        assertTrue(start.isFinishing)
    }
}
