/*
 * Opens AboutActivity and checks that the version text contains 1.2.0 and the email line contains
 * the email string resource, then that the toolbar's back tap finishes the activity.
 */
package com.renlerix.vpnone.ui114

import com.renlerix.vpnone.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @Test
    fun aboutShowsVersionAndContactAndBackCloses() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertTrue(about.binding.version.text.contains("1.2.0"))
        assertTrue(about.binding.email.text.contains(about.getString(R.string.email)))
        about.binding.toolbar.tapBack()
        assertTrue(about.isFinishing)
    }
}
