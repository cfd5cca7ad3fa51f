/*
 * Robolectric tests of the ad SDK helpers in this package. They cover preferences kept in a named
 * file in one process or sent through the SDK's content provider across processes, filter-word
 * JSON round trips, view geometry reported in dp relative to the ad or the window, and mediation
 * error domains. The test provider answers reads from a fixed map and records each call in the
 * shared calls list.
 */
package ads.util.view

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.FilterWord
import lib.ads.sdk.core.main.SdkContext
import lib.ads.sdk.core.main.VastUtils
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

// The ad SDK's part of AdUtils.kt (the ViewBinding helpers are tested elsewhere).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "xhdpi")
class AdUtilsSdkTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads file 'f' afresh.
     */
    private val prefs get() = app.getSharedPreferences("f", 0)

    // The SDK's multi-process preference provider: answers reads from `values`, records each call.
    class SpProvider : ContentProvider() {
        override fun onCreate() = true
        // Reads arrive through getType, keyed by the last path segment; for example, .../long/n
        // answers "42", which getLong turns into 42.
        override fun getType(uri: Uri) = values[uri.lastPathSegment].also { calls += "get $uri" }
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 1.also { calls += "put $uri ${v?.get("value")}" }
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 1.also { calls += "del $uri" }
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: Uri, v: ContentValues?) = null
    }

    companion object {
        val calls = ArrayList<String>()
        val values = mapOf("n" to "42", "s" to "null")
    }

    @Before
    fun setUp() {
        // Each test starts in single-process mode with both SDK contexts set.
        SdkContext.context = app
        appContext = app
        VastUtils.multiProcess = false
    }

    @Test
    fun inOneProcessPreferencesLiveInTheNamedFileOnceTheSdkHasAContext() {
        putString("f", "s", "v")
        putLong("f", "n", 5L)
        assertEquals("v" to 5L, prefs.getString("s", null) to getLong("f", "n", 0L))
        removeKey("f", "s")
        assertEquals("d", getString("f", "s", "d"))
        clear("f")
        assertEquals(0L, getLong("f", "n", 0L))
        // Without appContext, writes are dropped, so the file stays empty.
        appContext = null
        putInt("f", "i", 3)
        assertEquals(emptyMap<String, Any>(), prefs.all)
    }

    @Test
    fun inSeveralProcessesPreferencesGoThroughTheSdkProvider() {
        Robolectric.setupContentProvider(SpProvider::class.java, "ad.sdk.multiprocess")
        VastUtils.multiProcess = true
        // The stored text "null" for key s reads as the default "d", and a null file name gives a
        // URI with no sp_file_name query.
        assertEquals(listOf(42L, "d", true), listOf(getLong("f", "n", 0L), getString("f", "s", "d"), getBoolean(null, "b", true)))
        putInt("f", "k", 7)
        clear("f")
        val base = "content://ad.sdk.multiprocess/t_sp/"
        // URIs take the form t_sp/<type>/<key>, with the file name as sp_file_name; clear uses the
        // clean path.
        assertEquals(listOf("get ${base}long/n?sp_file_name=f", "get ${base}string/s?sp_file_name=f", "get ${base}boolean/b",
            "put ${base}int/k?sp_file_name=f 7", "del ${base}clean?sp_file_name=f"), calls)
        // Nothing reaches the local file while multiProcess is on.
        assertEquals(emptyMap<String, Any>(), prefs.all)
    }

    @Test
    fun filterWordsRoundTripThroughJsonDroppingInvalidOptions() {
        val json = """{"id":"1","name":"Dislike","is_selected":true,"options":[{"id":"2","name":"Seen","is_selected":false}]}"""
        // An invalid extra option is appended; parsing must drop it so that the output equals the
        // original JSON.
        val word = parseFilterWord(JSONObject(json.replace("]", ",{\"id\":\"\",\"name\":\"bad\"}]")))
        assertEquals(json, filterWordToJson(word).toString())
        // A FilterWord with no fields gives null rather than JSON.
        assertNull(filterWordToJson(FilterWord()))
    }

    @Test
    fun viewGeometryIsGivenInDpRelativeToTheAdOrTheWindow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(activity)
        val ad = FrameLayout(activity)
        val title = TextView(activity).apply { text = "Hi"; isClickable = true }
        val image = View(activity).apply { isClickable = true }
        ad.addView(title, FrameLayout.LayoutParams(100, 40).apply { leftMargin = 20; topMargin = 10 })
        ad.addView(image, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 100))
        root.addView(ad, FrameLayout.LayoutParams(600, 400).apply { leftMargin = 40 })
        activity.setContentView(root, LayoutParams(500, LayoutParams.MATCH_PARENT))
        shadowOf(activity.mainLooper).idle()

        val assets = buildAssetViewsJson(activity, mapOf("t" to WeakReference(title), "i" to WeakReference(image),
            "gone" to WeakReference<View>(null)), mapOf("t" to title), ad)
        // The 'gone' entry has a cleared reference, so it is left out.
        assertEquals(listOf("t", "i"), assets.keys().asSequence().toList())
        val t = assets.getJSONObject("t")
        // xhdpi means a density of 2, so a 100x40 px view at margins 20 and 10 reports 50x20 dp at
        // x 10, y 5.
        assertEquals("""{"width":50,"height":20,"x":10,"y":5,"relative_to":"ad_view"}""", t.getJSONObject("frame").toString())
        assertEquals(listOf("Hi", true, false), listOf(t.get("text").toString(), t.get("is_clickable"), assets.getJSONObject("i").get("is_clickable")))

        val native = buildNativeAdViewInfo(activity, ad)
        // The ad is 600x400 px, which is 300x200 dp. Its maximum visible width is the 500 px
        // window, 250 dp, and its visible bounds start at the 40 px margin: (500 - 40) / 2 = 230
        // dp.
        assertEquals(listOf(300, 200, 250, 200, 230), listOf("frame/width", "frame/height", "frame/maximum_visible_width",
            "frame/maximum_visible_height", "visible_bounds/width").map { native.getJSONObject(it.substringBefore("/")).getInt(it.substringAfter("/")) })
    }

    @Test
    fun mediationErrorsNameTheirDomain() {
        // Google mediation errors keep their code and message and carry the Pangle adapter's
        // domain.
        assertEquals(listOf(3, "m", "com.google.ads.mediation.pangle"), createGoogleMediationError(3, "m").let { listOf(it.code, it.message, it.domain) })
        assertEquals("com.pangle.ads", createPangleError(4, "n").domain)
    }
}
