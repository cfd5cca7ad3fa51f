/*
 * Tests the VAST parser against documents assembled from small string helpers, with wrapped
 * documents served by an in-process HTTP server that looks each request path up in docs. A test
 * builds XML with vast, inline, wrapper, creatives and media, and calls parse with a list that
 * collects error entries. It then checks the returned ad, the parser's errorCode or stats, and the
 * URLs recorded in c_2.SENT. The server counts requests in hits and is stopped after each test.
 */
package app.ads.core.sdk.vast.parser.xml

import android.app.Application
import app.ads.core.sdk.stats.EventReporter
import com.bytedance.sdk.openadsdk.core.f.b.c_2
import com.bytedance.sdk.openadsdk.core.f.c.a
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

// Tracking URLs are plain names here: the parser only passes them on.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VastParserTest {
    /**
     * JUnit makes a new test instance per test method, so each test starts with its own parser,
     * error list, document map and server.
     */
    private val parser = newParser()
    /**
     * Passed to every parse call in a test, so it accumulates across calls and the later
     * assertions see all additions in order.
     */
    private val errors = ArrayList<c_2>()
    private val docs = HashMap<String, String>()
    /**
     * Counts every request, including the ones answered 404.
     */
    private var hits = 0
    // Serves the wrapped documents in `docs`; any other path is a 404.
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // A context on "/" matches every path, so the handler answers all requests and decides 200
        // or 404 from docs.
        createContext("/") { ex ->
            hits++
            val body = docs[ex.requestURI.path]?.toByteArray()
            // A length of -1 tells HttpServer that no body follows, which is how the 404 goes out
            // empty.
            ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { ex.responseBody.write(it) }
            // Closing the exchange ends the response; without it the parser's fetch would wait for
            // more bytes.
            ex.close()
        }
        start()
    }

    /**
     * stop(0) closes at once instead of waiting for open exchanges.
     */
    @After
    fun stop() = server.stop(0)

    private fun newParser() = VastParser(RuntimeEnvironment.getApplication(), 1280, 720)
    private fun vast(ad: String) = "<VAST version=\"3.0\">$ad</VAST>"
    private fun inline(body: String) = "<Ad><InLine>$body</InLine></Ad>"
    /**
     * The VASTAdTagURI points at this server's bound port, so the tag path is looked up in docs.
     */
    private fun wrapper(tag: String, extra: String = "") =
        "<Ad><Wrapper>$extra<VASTAdTagURI>http://127.0.0.1:${server.address.port}$tag</VASTAdTagURI></Wrapper></Ad>"
    /**
     * The linear part and the companion part go in two separate Creative elements.
     */
    private fun creatives(linear: String, companion: String = "") =
        "<Creatives><Creative><Linear>$linear</Linear></Creative><Creative><CompanionAds>$companion</CompanionAds></Creative></Creatives>"
    private fun media(type: String, w: Int, h: Int, rate: Int, url: String) =
        "<MediaFile type=\"$type\" width=\"$w\" height=\"$h\" bitrate=\"$rate\">$url</MediaFile>"
    /**
     * One mp4 of 1280x720 at bitrate 1000, the same shape as the file the first test expects to be
     * picked.
     */
    private fun video(url: String) = creatives("<MediaFiles>${media("video/mp4", 1280, 720, 1000, url)}</MediaFiles>")
    private fun urls(list: List<c_2>) = list.map { it.url }

    @Test
    fun parsesAnInlineAdIntoItsVideoTrackersIconCompanionAndVerifications() {
        // Among the media files, the empty-URL mp4, the webm and the 3000-bitrate mp4 are passed
        // over, and the 1024x576 mp4 is expected. The 400x20 icon, the 2000x2000 companion and the
        // verification without a JavaScriptResource are also left out.
        val ad = parser.parse(vast(inline("""<AdTitle> Title </AdTitle><Impression>imp</Impression><Error>err</Error>
            <AdVerifications><Verification vendor="v1"><JavaScriptResource>v.js</JavaScriptResource></Verification>
              <Verification vendor="none"/></AdVerifications>""" + creatives("""<Duration>00:01:02.5</Duration>
            <TrackingEvents><Tracking event="start">start</Tracking><Tracking event="progress" offset="25%">p25</Tracking></TrackingEvents>
            <VideoClicks><ClickThrough>landing</ClickThrough><ClickTracking>click</ClickTracking></VideoClicks>
            <MediaFiles>${media("video/mp4", 1280, 720, 1000, "")}
              ${media("video/webm", 1280, 720, 1000, "fit.webm")}${media("video/mp4", 1280, 720, 3000, "heavy.mp4")}
              ${media("video/mp4", 1024, 576, 1000, "chosen.mp4")}</MediaFiles>
            <Icons><Icon width="400" height="20"><StaticResource creativeType="image/png">wide.png</StaticResource></Icon>
              <Icon width="20" height="20" offset="00:00:05" duration="00:00:10"><StaticResource creativeType="image/png">icon.png</StaticResource>
                <IconClicks><IconClickThrough>about</IconClickThrough></IconClicks></Icon></Icons>""",
            """<Companion width="2000" height="2000"><StaticResource creativeType="image/png">big.png</StaticResource></Companion>
            <Companion width="300" height="250"><StaticResource creativeType="image/png">c.png</StaticResource>
              <CompanionClickThrough>c-landing</CompanionClickThrough></Companion>"""))), errors)!!
        assertEquals(0, parser.stats.errorCode)
        // Worked values: " Title " is trimmed, and a Duration of 00:01:02.5 becomes 62.5 seconds.
        assertEquals(listOf("Title", "chosen.mp4", 1024, 576, 62.5, "landing"),
            listOf(ad.title, ad.videoUrl, ad.videoWidth, ad.videoHeight, ad.duration, ad.clickThrough))
        val t = ad.trackers
        // The list is compared as a whole, so the two err entries are shared between startTrackers
        // and errors; the wrapper test checks that the start trackers repeat the error URLs.
        assertEquals(listOf("imp", "click", "start", "err", "err"), urls(t.impressions + t.clickTrackers + t.startTrackers + errors))
        // A progress offset of "25%" is expected as the fraction 0.25.
        assertEquals(listOf(0.25f), t.fractionalProgressTrackers.map { it.offset })
        assertEquals(listOf("v1" to "v.js"), ad.verifications.map { it.vendor to it.javaScriptUrl })
        // The icon offset 00:00:05 and duration 00:00:10 are expected in milliseconds (5000 and
        // 10000), and the icon carries the chosen video's URL.
        assertEquals(listOf(20, 5000L, 10000L, "icon.png", "about", "chosen.mp4", a.a_2.IMAGE), ad.icon.run {
            listOf(width, offset, duration, staticResource, clickThrough, videoUrl, creativeType) })
        assertEquals(listOf("c.png", "c-landing", "chosen.mp4"), ad.companion.run { listOf(resource, clickThrough, videoUrl) })
    }

    @Test
    fun badDocumentsGiveTheirErrorCodeAndFireTheErrorUrl() {
        // A parser built with a null context returns null before reading the document and reports
        // -1.
        val noContext = VastParser(null, 1280, 720)
        assertNull(noContext.parse(vast(inline(video("v.mp4"))), errors))
        assertEquals(-1, noContext.errorCode)
        // Each document is paired with the code it must produce: an empty string gives -2, broken
        // or non-VAST XML gives -3, and a VAST document holding only an Error gives -4. An Ad with
        // sequence 3 gives -5, and an InLine without media gives -6.
        for ((xml, code) in listOf("" to -2, "<VAST><Ad></VAST>" to -3, "<html/>" to -3, vast("<Error>e?c=[ERRORCODE]</Error>") to -4,
                vast(inline(video("v.mp4")).replace("<Ad>", "<Ad sequence=\"3\">")) to -5, vast(inline("<Error>e6</Error><Impression>i</Impression>")) to -6)) {
            // The document itself is the assertion message, so a failure names the input that
            // broke.
            assertNull(xml, parser.parse(xml, errors))
            assertEquals(xml, code, parser.errorCode)
        }
        // For the -4 case the Error URL is sent directly with [ERRORCODE] replaced by 900, rather
        // than added to errors.
        assertTrue(c_2.SENT.contains("e?c=900"))
        // Only the -6 document's Error reaches the errors list.
        assertEquals(listOf("e6"), urls(errors))
    }

    @Test
    fun followsWrappersOverHttpAndMergesTheirTrackersAndCompanion() {
        // The chain is outer document, then /mid, then /inline, and each level adds its own
        // Impression and Error.
        docs["/mid"] = vast(wrapper("/inline", "<Impression>imp-mid</Impression><Error>err-mid</Error>"))
        docs["/inline"] = vast(inline("<Impression>imp-in</Impression>" + video("in.mp4")))
        val ad = parser.parse(vast(wrapper("/mid", "<Impression>imp-out</Impression><Error>err-out</Error>" + creatives(
            "<TrackingEvents><Tracking event=\"complete\">done</Tracking></TrackingEvents>",
            "<Companion width=\"300\" height=\"250\"><IFrameResource>frame</IFrameResource></Companion>"))), errors)!!
        // Two wrapper levels were followed before reaching the inline ad.
        assertEquals("in.mp4" to 2, ad.videoUrl to parser.stats.wrapperDepth)
        // Impressions are expected innermost first, followed by the outer wrapper's complete
        // tracker.
        assertEquals(listOf("imp-in", "imp-mid", "imp-out", "done"), urls(ad.trackers.impressions + ad.trackers.completeTrackers))
        // Error URLs come outer first, the reverse of the impression order, and the inline
        // document adds none.
        assertEquals(listOf("err-out", "err-mid"), urls(errors))
        assertEquals(urls(errors), urls(ad.trackers.startTrackers))
        // The companion comes from the outer wrapper but is given the inline ad's video URL.
        assertEquals(listOf("frame", a.b.IFRAME_RESOURCE, "in.mp4"), ad.companion.run { listOf(resource, resourceType, videoUrl) })
    }

    @Test
    fun aFailedEmptyOrEndlessWrapperChainGivesNoAd() {
        // /missing is not in docs, so the fetch gets a 404. The parse reports -2 and fires the
        // wrapper's Error URL with code 301.
        assertNull(parser.parse(vast(wrapper("/missing", "<Error>w?c=[ERRORCODE]</Error>")), ArrayList()))
        assertEquals(-2, parser.errorCode)
        assertTrue(c_2.SENT.contains("w?c=301"))
        // A failed wrapper load also records an event whose name starts with load_vast.
        assertTrue(EventReporter.getInstance().events.any { it.startsWith("load_vast") })
        docs["/empty"] = vast("<Error>none?c=[ERRORCODE]</Error>")
        // A fresh parser per chain keeps the previous parse's errorCode and stats out of these
        // checks. A wrapped document with no Ad fires its Error with 303.
        assertNull(newParser().parse(vast(wrapper("/empty")), ArrayList()))
        assertTrue(c_2.SENT.contains("none?c=303"))
        // /loop wraps itself, so only a depth limit can end the chain.
        docs["/loop"] = vast(wrapper("/loop"))
        val loop = newParser()
        // hits still counts the earlier /missing and /empty requests, so it is reset first.
        hits = 0
        assertNull(loop.parse(docs["/loop"], errors))
        // The self-wrapping chain stops after five fetches, with a wrapper depth of five.
        assertEquals(5 to 5, hits to loop.stats.wrapperDepth)
    }
}
