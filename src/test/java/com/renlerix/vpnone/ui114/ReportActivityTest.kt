/*
 * Rates the app on ReportActivity's rating card and checks where each rating leads. rate() waits
 * for the shown alias to match MainVModel's server and taps the given star. It then waits for the
 * card to hide, checks that ONE_OPEN_RATING was stored as false, and returns the activity with the
 * intent it started.
 */
package com.renlerix.vpnone.ui114

import android.content.Intent
import androidx.core.view.isVisible
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.R
import com.renlerix.vpnone.model.MainVModel
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {
    @After
    fun clear() { sp.edit().clear().commit() }

    private fun rate(stars: Int): Pair<ReportActivity, Intent> {
        serversLoaded()
        val report = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        until { report.binding.reportBar.alias.text.toString() == MainVModel.serverLiveData.value?.alias }
        val card = report.binding.ratingBar
        assertTrue(card.root.isVisible)
        // Stars are the rating view's children counted from 0, so 5 taps the fifth child and 2 the
        // second.
        card.rating.getChildAt(stars - 1).performClick()
        until { !card.root.isVisible }
        assertFalse(sp.getBoolean("ONE_OPEN_RATING", true))
        return report to report.started()!!
    }

    @Test
    fun aHighRatingOpensTheStoreAndTheCardStaysHidden() {
        val (_, store) = rate(5)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.endsWith("?id=com.renlerix.vpnone"))
        val again = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        idle()
        // With ONE_OPEN_RATING stored as false, a new ReportActivity must keep the card hidden.
        assertFalse(again.binding.ratingBar.root.isVisible)
    }

    @Test
    fun aLowRatingWritesAnEmail() {
        val (report, chooser) = rate(2)
        // Two stars lead to a chooser whose inner intent mails the app's address.
        assertEquals("mailto:" + report.getString(R.string.email), chooser.inner.dataString)
    }
}
