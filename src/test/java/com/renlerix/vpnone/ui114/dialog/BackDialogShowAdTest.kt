/*
 * Preloads the report place's nav ad and shows a FullWidthDialog on a plain AppCompatActivity. It
 * then waits until showAd() has placed a NativeAdView in the dialog's adFrame and checks that the
 * frame's texts include u-report.
 */
package com.renlerix.vpnone.ui114.dialog

import androidx.appcompat.app.AppCompatActivity
import app.databinding.DialogBackBinding
import app.ui.dialog.FullWidthDialog
import com.google.android.gms.ads.nativead.NativeAdView
import com.renlerix.vpnone.Screens
import com.renlerix.vpnone.newAd.place
import com.renlerix.vpnone.newAd.preload
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackDialogShowAdTest {
    @Test
    fun exitDialogShowsTheReportNativeAd() {
        preload(place("report", "nav"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = FullWidthDialog(activity)
        dialog.show()
        dialog.showAd()
        // The binding is cast to DialogBackBinding, so the dialog must use the back dialog's
        // layout.
        val frame = (dialog.binding as DialogBackBinding).adFrame
        assertTrue(Screens.waitFor { frame.getChildAt(0) is NativeAdView })
        assertTrue(Screens.texts(frame).contains("u-report"))
    }
}
