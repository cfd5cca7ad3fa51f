/*
 * Reads parts of a VAST document from an XmlPullParser. Each reader loops on next() until it
 * reaches the end tag of its own element name and acts only on start tags. A known child is read,
 * and any other child goes to VastParser.skipElement so its inner tags never reach the loop.
 * Verifications and the chosen companion are returned, while tracking URLs are appended to a
 * TrackerSet that the caller passes in.
 */
package app.ads.core.sdk.vast;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.ads.core.sdk.vast.parser.xml.VastParser;
import app.ads.core.sdk.vast.util.TimeUtils;

import com.bytedance.sdk.openadsdk.core.f.b.c_2;
import com.bytedance.sdk.openadsdk.core.f.c.a;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Readers for the VAST elements that VastParser hands over. Each one starts on the element's start
 * tag and leaves the parser on its end tag.
 */
public class VastUtils {
    /**
     * Entries without a script URL are dropped.
     */
    public static Set<Verification> parseVerifications(XmlPullParser parser) throws IOException, XmlPullParserException {
        Set<Verification> result = new LinkedHashSet<>();
        // The loop stops only on an end tag named AdVerifications; text events and other end tags
        // fall through to the next iteration.
        while (parser.next() != XmlPullParser.END_TAG || !"AdVerifications".equals(parser.getName())) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (!"Verification".equals(parser.getName())) {
                // An unknown child is skipped whole, so a Verification nested inside it is not
                // read as an entry.
                VastParser.skipElement(parser);
                continue;
            }
            Verification verification = new Verification();
            // vendor stays null when the attribute is absent.
            verification.vendor = parser.getAttributeValue(null, "vendor");
            while (parser.next() != XmlPullParser.END_TAG || !"Verification".equals(parser.getName())) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("JavaScriptResource".equals(parser.getName())) {
                    // With several JavaScriptResource children, the last one sets both
                    // apiFramework and the URL.
                    verification.apiFramework = parser.getAttributeValue(null, "apiFramework");
                    verification.javaScriptUrl = VastParser.readText(parser, "JavaScriptResource");
                } else if ("VerificationParameters".equals(parser.getName())) {
                    verification.parameters = VastParser.readText(parser, "VerificationParameters");
                } else {
                    VastParser.skipElement(parser);
                }
            }
            // Verification does not override equals, so two identical entries are both kept, in
            // document order.
            if (!TextUtils.isEmpty(verification.javaScriptUrl)) {
                result.add(verification);
            }
        }
        return result;
    }

    /**
     * Adds each Tracking URL to the list of its event. Progress offsets are "hh:mm:ss(.mmm)" or a
     * percentage; other events are ignored.
     */
    public static void parseTrackingEvents(XmlPullParser parser, TrackerSet trackers) throws IOException, XmlPullParserException {
        while (parser.next() != XmlPullParser.END_TAG || !"TrackingEvents".equals(parser.getName())) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (!"Tracking".equals(parser.getName())) {
                VastParser.skipElement(parser);
                continue;
            }
            // String.valueOf turns a missing event attribute into "null". That matches no case, so
            // the switch needs no null check.
            String event = String.valueOf(parser.getAttributeValue(null, "event"));
            String offset = parser.getAttributeValue(null, "offset");
            // Both attributes are read before readText because attributes can only be read while
            // the parser is on the start tag.
            String url = VastParser.readText(parser, "Tracking");
            // A Tracking element with empty text is dropped whatever its event.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            List<c_2> list = null;
            switch (event) {
                case "start": list = trackers.startTrackers; break;
                case "firstQuartile": list = trackers.firstQuartileTrackers; break;
                case "midpoint": list = trackers.midpointTrackers; break;
                case "thirdQuartile": list = trackers.thirdQuartileTrackers; break;
                case "complete": list = trackers.completeTrackers; break;
                case "pause": list = trackers.pauseTrackers; break;
                case "resume": list = trackers.resumeTrackers; break;
                case "skip": list = trackers.skipTrackers; break;
                case "progress":
                    // Example: offset " 25% " is trimmed and loses its percent sign, giving 25 /
                    // 100 = 0.25 in the fractional list. An offset like "abc%" is caught and
                    // dropped.
                    if (offset != null && offset.trim().endsWith("%")) {
                        try {
                            float fraction = Float.parseFloat(offset.trim().replace("%", "")) / 100f;
                            trackers.addFractionalProgressTrackers(Collections.singletonList(new TrackerSet.ProgressTracker(url, fraction)));
                        } catch (NumberFormatException ignored) {
                        }
                    } else if (TimeUtils.parseTime(offset) >= 0) {
                        // Example: "00:00:05.500" gives 5500, stored as a float in milliseconds. A
                        // null or malformed offset gives -1 and no tracker is added.
                        trackers.addAbsoluteProgressTrackers(Collections.singletonList(new TrackerSet.ProgressTracker(url, TimeUtils.parseTime(offset))));
                    }
                    // progress leaves list null, so the shared add below is skipped for it.
                    break;
                default:
                    break;
            }
            if (list != null) {
                // Each plain event tracker is built with TRACKING_URL and Boolean.FALSE, the same
                // arguments ProgressTracker uses.
                list.add(new c_2(url, c_2.c_3.TRACKING_URL, Boolean.FALSE));
            }
        }
    }

    /**
     * Reads a CompanionAds element and returns its first companion with a usable resource, preferring
     * one that fits the screen; null when there is none.
     */
    public static CompanionAd parseCompanion(Context context, XmlPullParser parser) throws IOException, XmlPullParserException {
        // Screen size is compared in dp, pixels over density: a 1080x1920 screen at density 3 lets
        // a companion fit up to 360 by 640.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        CompanionAd best = null;
        boolean bestFits = false;
        while (parser.next() != XmlPullParser.END_TAG || !"CompanionAds".equals(parser.getName())) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (!"Companion".equals(parser.getName())) {
                VastParser.skipElement(parser);
                continue;
            }
            CompanionAd companion = new CompanionAd();
            companion.width = VastParser.parseIntOrMin(parser.getAttributeValue(null, "width"));
            companion.height = VastParser.parseIntOrMin(parser.getAttributeValue(null, "height"));
            while (parser.next() != XmlPullParser.END_TAG || !"Companion".equals(parser.getName())) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                switch (name) {
                    case "StaticResource": {
                        // The type is lowercased with Locale.US so "Image/PNG" and "image/png"
                        // compare equal; a missing attribute becomes the string "null".
                        String type = String.valueOf(parser.getAttributeValue(null, "creativeType")).toLowerCase(Locale.US);
                        String url = VastParser.readText(parser, name);
                        boolean image = a.a_4.contains(type);
                        // A type found in neither a.a_4 nor a.b_3 is ignored. One in a.a_4 is
                        // marked IMAGE, and any other accepted type JAVASCRIPT.
                        if (companion.resource == null && (image || a.b_3.contains(type))) {
                            setResource(companion, url, a.b.STATIC_RESOURCE, image ? a.a_2.IMAGE : a.a_2.JAVASCRIPT);
                        }
                        break;
                    }
                    case "IFrameResource":
                        // IFrame and HTML resources get creative type NONE and, through
                        // setResource, count only if no earlier child already gave a resource.
                        setResource(companion, VastParser.readText(parser, name), a.b.IFRAME_RESOURCE, a.a_2.NONE);
                        break;
                    case "HTMLResource":
                        setResource(companion, VastParser.readText(parser, name), a.b.HTML_RESOURCE, a.a_2.NONE);
                        break;
                    case "CompanionClickThrough":
                        companion.clickThrough = VastParser.readText(parser, name);
                        break;
                    case "CompanionClickTracking":
                        companion.clickTrackers.addAll(VastParser.parseTrackingUrls(parser, name));
                        break;
                    default:
                        VastParser.skipElement(parser);
                        break;
                }
            }
            // Width and height come from the companion's attributes and are compared in dp against
            // the screen from the metrics above.
            boolean fits = companion.width <= metrics.widthPixels / metrics.density
                    && companion.height <= metrics.heightPixels / metrics.density;
            // The first companion with a resource is taken, and a later one replaces it only if it
            // fits and the current best does not. Example: A not fitting, then B fits, then C fits
            // gives B.
            if (companion.resource != null && (best == null || (fits && !bestFits))) {
                best = companion;
                bestFits = fits;
            }
        }
        return best;
    }

    // The first non-empty resource of a companion is kept.
    private static void setResource(CompanionAd companion, String resource, a.b type, a.a_2 creativeType) {
        // An empty resource is not kept, so a later child of the same companion can still supply
        // one.
        if (companion.resource == null && !TextUtils.isEmpty(resource)) {
            companion.resource = resource;
            companion.resourceType = type;
            companion.creativeType = creativeType;
        }
    }
}
