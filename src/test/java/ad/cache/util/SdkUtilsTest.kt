/*
 * Robolectric tests of SdkUtils. They cover process names and per-process cache paths, network
 * state read from the connectivity service, zip extraction that stays inside the target, file
 * reading and deletion, stats reports, the cache store and saved network config. setUp resets
 * static SDK state before each test.
 */
package ad.cache.util

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import ads.util.view.appContext
import lib.ads.sdk.core.event.model.EventBuilder
import lib.ads.sdk.core.main.SdkContext
import lib.ads.sdk.core.main.VastUtils
import lib.ads.sdk.core.main.model.AdInfo
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import sdk.ad.core.component.stats.cache.StatsManager
import sdk.ad.core.component.stats.cache.store.AdCacheStoreImpl
import sdk.ad.core.component.utils.NetworkUtils
import sdk.ad.core.open.main.model.NetLoadInfo
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // These static fields are changed by the tests, so each test starts in single-process
        // mode, with backgroundThread off and no cached process name.
        SdkContext.context = app
        VastUtils.backgroundThread = false
        VastUtils.multiProcess = false
        SdkUtils.processName = null
    }

    @Test
    fun cacheFilesGoUnderTheCacheDirWithTheProcessPrefixOutsideTheMainProcess() {
        // With no name set, the test process counts as the package process, so files go straight
        // under cacheDir/ad_splash_cache, and that directory is created.
        assertEquals(app.packageName, SdkUtils.getProcessName(app))
        assertTrue(SdkUtils.isMainProcess(app) && SdkUtils.isPackageProcess(app))
        assertEquals(File(app.cacheDir, "ad_splash_cache/a.mp4"), SdkUtils.getProcessCacheFile("a.mp4"))
        assertTrue(File(app.cacheDir, "ad_splash_cache").isDirectory)

        // A ':push' suffix makes the process neither main nor package. With multiProcess on, the
        // directory name becomes the process name with ':' turned into '-', followed by
        // '-ad_splash_cache'.
        SdkUtils.processName = app.packageName + ":push"
        assertFalse(SdkUtils.isMainProcess(app) || SdkUtils.isPackageProcess(app))
        VastUtils.multiProcess = true
        val dir = File(app.cacheDir, app.packageName + "-push-ad_splash_cache")
        assertEquals(File(dir, "a.mp4"), SdkUtils.getProcessCacheFile("a.mp4"))
    }

    @Test
    fun networkStateAndTypeComeFromTheConnectivityService() {
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        fun info(type: Int, subtype: Int, state: NetworkInfo.State) =
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name), type, subtype, true, state)
        // Sets the active network, then zeroes NetworkUtils' lastTime by reflection so that the
        // next query reads this network instead of the cached one.
        fun use(type: Int, subtype: Int) {
            cm.setActiveNetworkInfo(info(type, subtype, NetworkInfo.State.CONNECTED))
            NetworkUtils::class.java.getDeclaredField("lastTime").apply { isAccessible = true }.setLong(null, 0) // its 60 s cache
        }
        use(ConnectivityManager.TYPE_WIFI, 0)
        assertTrue(SdkUtils.isWifiNetwork(app))
        use(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE)
        assertEquals("4g", SdkUtils.getNetworkTypeName())
        assertTrue(SdkUtils.isNetworkConnected(app))
        // isNetworkConnected is expected to be false once both the wifi and the mobile infos
        // report disconnected.
        for (type in listOf(ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE)) cm.setNetworkInfo(type, info(type, 0, NetworkInfo.State.DISCONNECTED))
        assertFalse(SdkUtils.isNetworkConnected(app))
    }

    @Test
    fun zipEntriesAreExtractedInsideTheTargetOnlyAndFilesAreReadAndDeleted() {
        val root = File(app.cacheDir, "zip").apply { mkdirs() }
        val zip = File(root, "a.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            for ((name, text) in listOf("d/" to "", "d/a.txt" to "hello", "../evil.txt" to "x", "b.txt" to "")) {
                out.putNextEntry(ZipEntry(name))
                out.write(text.toByteArray())
            }
        }
        val target = File(root, "out")
        // The result lists the extracted files in entry order and leaves out '../evil.txt', which
        // would resolve to root/evil.txt.
        assertEquals(listOf("d", "d/a.txt", "b.txt").map { File(target, it) }, SdkUtils.unzipFile(zip.path, target.path))
        assertFalse(File(root, "evil.txt").exists())
        val a = File(target, "d/a.txt")
        assertEquals("hello", String(SdkUtils.readFileBytes(a)))
        // An empty file reads as null, not as an empty array.
        assertNull(SdkUtils.readFileBytes(File(target, "b.txt")))
        SdkUtils.deleteRecursively(target)
        assertFalse(target.exists())
    }

    @Test
    fun statsReportsHandTheirParamsToTheEventReporter() {
        val video = AdInfo().apply { video = AdInfo.Video() }
        val image = AdInfo()
        // The load started 50 ms ago with a server time of 7, so the recorded duration is at least
        // 50.
        val loader = NetLoadInfo().apply { startTime = System.currentTimeMillis() - 50; serverTime = 7 }
        SdkUtils.reportCacheLoss(video)
        SdkUtils.reportLoadNetDuration(image, 2, loader)
        SdkUtils.reportDestroyDuration(video, 7500, 15f, true)
        // Each sent event is indexed by its label, with its params parsed from the string stored
        // in its ext JSON.
        val events = EventBuilder.SENT.associate { it.label to JSONObject(it.extJson.getString("")) }
        assertEquals("video_normal_ad", events["cache_loss"]!!.get("openad_creative_type"))
        assertEquals(listOf("image_normal_ad", 2, 7), events["load_net_duration"]!!.let { e -> listOf("openad_creative_type", "open_ad_cache_type", "sever_time").map { e.get(it) } })
        assertTrue(loader.duration >= 50)
        // 7500 ms played of a 15-second video gives 7500 / 15000 = 50 percent.
        assertEquals(50, events["destroy"]!!.get("video_percent"))
    }

    @Test
    fun theAdCacheStoreIsMadeOnceAndTheNetworkConfigIsKept() {
        StatsManager.getInstance().context = app
        val store = SdkUtils.getCacheManager()
        // getCacheManager returns the same store on each call, built on the context given to
        // StatsManager.
        assertSame(store, SdkUtils.getCacheManager())
        assertSame(app, (store as AdCacheStoreImpl).context)
        appContext = app
        SdkUtils.saveTncConfig(app, 1, "{\"ttl\":60}", 3)
        // A config saved under the numbers 1 and 3 is read back only when both numbers match;
        // changing either one returns an empty string.
        assertEquals(listOf("{\"ttl\":60}", "", ""), listOf(SdkUtils.getTncConfig(app, 1, 3), SdkUtils.getTncConfig(app, 2, 3), SdkUtils.getTncConfig(app, 1, 4)))
    }
}
