/*
 * Drives AdEventReporter's price, full and timed events with an AdInfo from ad(), then checks
 * several recording lists. EventBuilder.SENT holds built events, Dispatcher.SENT holds dispatched
 * URLs, WinNoticeSender.SENT holds win notices and AdReportTask.REPORTED holds reports. These
 * lists are statics that outlive each test instance, so setUp clears them before every test.
 */
package com.bytedance.sdk.openadsdk.event

import android.app.Application
import android.os.Looper
import android.provider.Settings
import com.bytedance.sdk.openadsdk.core.notice.win.WinNoticeSender
import lib.ads.sdk.core.event.AdReportTask
import lib.ads.sdk.core.event.TrackerManager.Dispatcher
import lib.ads.sdk.core.event.model.EventBuilder
import lib.ads.sdk.core.main.SdkContext
import lib.ads.sdk.core.main.VastUtils
import lib.ads.sdk.core.main.model.AdInfo
import lib.ads.sdk.core.main.model.ExposureInfo
import lib.ads.sdk.core.main.security.SecHolder
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The SDK's keys and labels are hidden strings (all ""), so an event's JSON keeps its last value under "".
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdEventReporterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sent = EventBuilder.SENT

    private fun ad() = AdInfo().apply {
        // Worked price: "1.5" is expected in the event as 150000, and an explicit 0.25 as 25000,
        // in both cases the price times 100000.
        adId = "ad1"; creativeId = "cr1"; logExtra = "lx"; trackId = "tr1"; price = "1.5"; materialMeta = JSONObject()
        // The [TIMESTAMP] macro is expected to be replaced by digits. The empty show URL is never
        // dispatched: two show events below give only two "show" entries.
        winUrls = listOf("win?t=[TIMESTAMP]"); showUrls = listOf("show", "")
    }

    @Before
    fun setUp() {
        SdkContext.context = app
        VastUtils.backgroundThread = false
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        listOf(sent, Dispatcher.SENT, WinNoticeSender.SENT, AdReportTask.REPORTED).forEach { it.clear() }
    }

    @Test
    fun aPriceEventCarriesThePriceAndSendsTheWinNoticeReportAndSecurityCheck() {
        val plain = ad()
        AdEventReporter.logPriceEvent(app, plain, "show", mapOf("k" to 1), null)
        assertEquals(listOf("show", "lx", "cr1", plain.materialMeta, 150000), sent.single().run { listOf(tag, logExtra, creativeId, materialMeta, extJson.get("")) })
        // The price event dispatches only the win URL, not the show URLs.
        assertTrue(Dispatcher.SENT.single().matches(Regex("win\\?t=\\d+")))
        // AdReportTask.REPORTED is only filled once the main looper runs its pending work.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("show:ad1"), AdReportTask.REPORTED)
        assertEquals(1, SecHolder.Holder.INSTANCE.secManager.manager.reports.size)

        val mediated = ad().apply { mediationExtra = mapOf("" to 2) }
        AdEventReporter.logPriceEvent(app, mediated, "show", null, 0.25)
        assertEquals(25000L, sent.last().extJson.get(""))
        // With mediationExtra and an explicit price, the win URLs go through WinNoticeSender
        // instead of Dispatcher.
        assertEquals(mediated.winUrls, WinNoticeSender.SENT)
        AdEventReporter.logPriceEvent(app, ad().apply { winNoticeMode = 1 }, "show", null, null)
        AdEventReporter.logPriceEvent(app, null, "show", null, null)
        // Worked count: the null ad builds no event, so three events are built. Only the first two
        // calls sent a win notice (one per sender), so winNoticeMode 1 sends none.
        assertEquals(3 to 2, sent.size to Dispatcher.SENT.size + WinNoticeSender.SENT.size)
    }

    @Test
    fun onlyTheShowLabelFiresTheShowUrls() {
        // A "click" label fires no show URL.
        AdEventReporter.logFullEvent(app, "click", ad(), ExposureInfo(), "tag", true, mapOf("x" to 2), 1)
        assertTrue(Dispatcher.SENT.isEmpty())
        // Because the show label is an empty string here, an empty label counts as show.
        AdEventReporter.logFullEvent(app, "", ad(), ExposureInfo(), "tag", true, null, 1)
        AdEventReporter.logTimedEvent(ad(), "cat", "tag", "", 7, 9, JSONObject())
        assertEquals(listOf("show", "show"), Dispatcher.SENT)
        assertEquals(listOf("click", "", ""), sent.map { it.label })
        // The timed event's two numbers become the strings "7" and "9" in logExtra and extra.
        assertEquals(listOf("cat", "tag", "7", "9"), sent.last().run { listOf(category, tag, logExtra, extra) })
    }
}
