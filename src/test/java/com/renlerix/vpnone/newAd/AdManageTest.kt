/*
 * Tests AdManage: preloading stored ad places, picking a source per place, showing each format,
 * falling back across places, the super banner, and revenue reports to HostApp.backend. place
 * builds the JSON for one place. preload stores a list of places under ONE_AD_BENN, rebuilds
 * adConfigs from it and waits for every preload job. Each test shows ads through a fresh
 * AppCompatActivity's lifecycleScope and counts runs of the after callback in afterRuns.
 * afterRanOnce additionally waits a second to confirm that no second run follows.
 */
package com.renlerix.vpnone.newAd

import android.content.pm.PackageInfo
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.module.vpncore.VpnManager
import com.module.vpncore.base.VPN
import com.renlerix.base114.extend.app
import com.renlerix.base114.extend.sp
import com.renlerix.base114.net.api.Server
import com.renlerix.vpnone.HostApp
import com.renlerix.vpnone.Screens
import com.renlerix.vpnone.model.MainVModel
import common.lib.base.util.ResultUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** One place of the ad config as the backend sends it: `place(name, type, priority)`. */
internal fun place(name: String, type: String, priority: Int = 1) =
    """{"isOpen":true,"place":"$name","source":[{"id":"u-$name","priority":$priority,"size":1,"type":"$type"}]}"""

/**
 * Stores the places under ONE_AD_BENN as ConfigFactory does (after its own write from the stand-in,
 * no places = keep that), hands them to AdManage as App114 does at start, and preloads them.
 */
internal fun preload(vararg places: String) {
    // Waits for the boot's own config write, which could otherwise replace the places set here
    // later.
    check(Screens.waitFor { sp.contains("ONE_AD_BENN") }) { "no ad config from the backend" }
    // Given places are joined into a JSON array; with none, the backend's stored config stays.
    if (places.isNotEmpty()) sp.edit().putString("ONE_AD_BENN", places.joinToString(",", "[", "]")).commit()
    // Earlier preloads are cleared, so adObjs holds only the objects this call creates.
    AdManage.adObjs.clear()
    AdManage.adConfigs = ArrayList(ResultUtils.getAdConfigs()!!)
    runBlocking { AdManage.loadAll(app) }
    // The tests call job.getCompleted, which needs every job finished; this wait provides that.
    check(Screens.waitFor { AdManage.adObjs.all { it.job.isCompleted } }) { "ads did not load" }
}

@RunWith(RobolectricTestRunner::class)
class AdManageTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private var afterRuns = 0

    private fun show(type: String, place: String, container: FrameLayout? = null) {
        // The ad is shown inside the activity's scope; the after callback only counts its runs.
        activity.lifecycleScope.launch { AdManage.show(type, place, activity, container) { afterRuns++ } }
    }

    private fun container() = FrameLayout(activity).also { activity.setContentView(it) }

    private fun obj(place: String) = AdManage.adObjs.first { it.place == place }

    /**
     * Waits up to 20 s for the first run, then a further second in which no second run may appear.
     */
    private fun afterRanOnce(): Boolean = Screens.waitFor { afterRuns == 1 } && !Screens.waitFor(1) { afterRuns > 1 }

    @Test
    fun loadAllPreloadsEachStoredPlaceOnceThroughItsAdapter() {
        // With no places given, the backend's config applies: four places, one per format. The
        // extra loadAll must still leave one object per place.
        preload()
        runBlocking { AdManage.loadAll(app) }
        assertEquals(listOf("start", "connect", "home", "report"), AdManage.adObjs.map { it.place })
        assertEquals(listOf("open", "int", "ban", "nav"), AdManage.adObjs.map { it.type })
        val ads = AdManage.adObjs.map { it.job.getCompleted() }
        assertTrue(ads[0] is AppOpenAd && ads[1] is InterstitialAd && ads[2] is AdView && ads[3] is NativeAd)
    }

    @Test
    fun aPlaceLoadsItsFirstSourceThatHasAnAdapter() {
        // A source template filled in the order id suffix, priority, type.
        val source = """{"id":"u-%s","priority":%d,"size":1,"type":"%s"}"""
        // connect's first source is of type video; the int source at priority 4 is the one loaded,
        // under unit id u-i.
        preload("""{"isOpen":true,"place":"connect","source":[${source.format("x", 9, "video")},${source.format("i", 4, "int")}]}""")
        val connect = obj("connect")
        assertEquals("int" to 4, connect.type to connect.priority)
        assertEquals("u-i", (connect.job.getCompleted() as InterstitialAd).adUnitId)
    }

    @Test
    fun openFallsBackToAnIntOfHigherPriorityAndAfterRunsOnceWhenItCloses() {
        // start has only an app-open ad at priority 1. connect's interstitial at priority 3 is
        // shown instead, so the connect object is used up and start's stays.
        preload(place("start", "open", 1), place("connect", "int", 3))
        val start = obj("start")
        val connect = obj("connect")
        show("open", "start")
        assertTrue(afterRanOnce())
        assertFalse(connect in AdManage.adObjs)
        assertTrue(start in AdManage.adObjs)
    }

    @Test
    fun appOpenAdShowsAndAfterRunsOnceWhenItCloses() {
        preload(place("start", "open"))
        val start = obj("start")
        show("open", "start")
        assertTrue(afterRanOnce())
        // A shown ad leaves adObjs.
        assertFalse(start in AdManage.adObjs)
    }

    @Test
    fun bannerIsPlacedIntoTheContainer() {
        preload(place("home", "ban"))
        val container = container()
        show("ban", "home", container)
        assertTrue(afterRanOnce())
        // The banner is the container's first child and carries the place's unit id.
        val banner = container.getChildAt(0) as AdView
        assertEquals("u-home", banner.adUnitId)
        // a refresh reports loaded again
        banner.loadAd(AdRequest.Builder().build())
        // Idles a second so the reload's callbacks run before the test ends.
        Screens.waitFor(1) { false }
    }

    @Test
    fun homeAcceptsANativeAdOfHigherPriorityDrawnIntoTheContainer() {
        // home's own banner is at priority 1. report's native ad at priority 3 is drawn instead,
        // as a NativeAdView whose texts include its unit id.
        preload(place("home", "ban", 1), place("report", "nav", 3))
        val container = container()
        show("ban", "home", container)
        assertTrue(afterRanOnce())
        assertTrue(container.getChildAt(0) is NativeAdView)
        assertTrue(Screens.texts(container).containsAll(listOf("Test ad", "u-report", "Open")))
    }

    @Test
    fun afterRunsOnceWhenNothingCanBeShown() {
        // A native ad shown without a container, then a place missing from the config: in each
        // case the after callback runs exactly once.
        preload(place("report", "nav"))
        show("nav", "report")
        assertTrue(afterRanOnce())
        afterRuns = 0
        show("int", "nowhere")
        assertTrue(afterRanOnce())
    }

    @Test
    fun superBannerFillsItsPlaceOrFallsBackToNative() {
        preload(place("ssbanner", "ban"))
        var banner: View? = null
        var natives = 0
        // With an ssbanner place, the view callback gets an AdView for that place.
        AdManage.loadSuperBanner(activity, { natives++ }) { banner = it }
        assertTrue(Screens.waitFor { banner != null })
        assertEquals("u-ssbanner", (banner as AdView).adUnitId)
        // Without an ssbanner place, the native callback has run once by the time the call
        // returns. The view callback is not called, so banner keeps the first AdView.
        AdManage.adConfigs = ArrayList(ResultUtils.getAdConfigs()!!.filter { it.place != "ssbanner" })
        AdManage.loadSuperBanner(activity, { natives++ }) { banner = null }
        assertEquals(1, natives)
        assertTrue(banner != null)
    }

    /** The paid-event listeners of an interstitial, an app-open ad, a banner and the super banner, loaded now. */
    private fun paidListeners(): List<OnPaidEventListener?> {
        // One place per format plus ssbanner. The listeners are read after loading, so the
        // connection state, host and installed packages the caller set decide whether they exist.
        preload(place("connect", "int"), place("start", "open"), place("home", "ban"), place("ssbanner", "ban"))
        var superBanner: AdView? = null
        AdManage.loadSuperBanner(activity, {}) { superBanner = it as AdView }
        check(Screens.waitFor { superBanner != null })
        return listOf(
            (obj("connect").job.getCompleted() as InterstitialAd).onPaidEventListener,
            (obj("start").job.getCompleted() as AppOpenAd).onPaidEventListener,
            (obj("home").job.getCompleted() as AdView).onPaidEventListener,
            superBanner!!.onPaidEventListener
        )
    }

    /**
     * Entries of every revenue upload with the given micros value; each test gives its events
     * distinct micros so it can find them.
     */
    private fun reported(micros: Long) = HostApp.backend.received("/client/advalues/report")
        .flatMap { it.getAsJsonArray("dataList") }.map { it.asJsonObject }
        .filter { it["valuemicros"].asLong == micros }

    private fun install(pkg: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })

    @Test
    fun paidEventsAreReportedWithTheServerHostWhileConnectedAndPlayServicesIncomplete() {
        // With gms installed but not gsf, a CONNECTED state and a host, the listeners are set.
        install("com.google.android.gms")
        VpnManager.state = VPN.VPNState.CONNECTED
        MainVModel.serverLiveData.value = Server(host = "127.0.0.9")
        try {
            // Micros 7000 to 7003 mark which listener fired, in the list's order: int, open, ban,
            // super banner.
            paidListeners().forEachIndexed { i, l -> l!!.onPaidEvent(AdValue(1, "USD", 7000L + i)) }
            val formats = listOf("int", "open", "ban", "ban")
            formats.forEachIndexed { i, format ->
                assertTrue(Screens.waitFor { reported(7000L + i).isNotEmpty() })
                val bean = reported(7000L + i).single()
                assertEquals(listOf("127.0.0.9", format, "admob", "USD"),
                    listOf("remoteip", "adformat", "adcode", "currencycode").map { bean[it].asString })
            }
            // The super banner reports its own unit id.
            assertEquals("u-ssbanner", reported(7003).single()["advid"].asString)
        } finally {
            VpnManager.state = VPN.VPNState.NOT_CONNECTED
        }
    }

    @Test
    fun noRevenueIsReportedWhenDisconnectedWithPlayServicesOrWithoutAHost() {
        MainVModel.serverLiveData.value = Server(host = "127.0.0.9")
        VpnManager.state = VPN.VPNState.NOT_CONNECTED
        // While disconnected, none of the four ads gets a listener.
        assertEquals(listOf(null, null, null, null), paidListeners())
        try {
            VpnManager.state = VPN.VPNState.CONNECTED
            // Connected, but with both gms and gsf installed: still no listeners.
            install("com.google.android.gms")
            install("com.google.android.gsf")
            assertEquals(listOf(null, null, null, null), paidListeners())
            shadowOf(app.packageManager).deletePackage("com.google.android.gsf")
            // With gsf removed the listeners are set again, but with an empty host nothing is
            // uploaded within two seconds.
            MainVModel.serverLiveData.value = Server(host = "")
            paidListeners().forEach { it!!.onPaidEvent(AdValue(1, "USD", 8000L)) }
            assertFalse(Screens.waitFor(2) { reported(8000).isNotEmpty() })
        } finally {
            VpnManager.state = VPN.VPNState.NOT_CONNECTED
        }
    }
}
