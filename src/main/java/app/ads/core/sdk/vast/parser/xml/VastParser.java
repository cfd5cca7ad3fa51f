/*
 * Parses a VAST XML string into a single VastAd, following wrapper chains over the network and
 * choosing one video file among the ones offered. parse turns the string into a pull parser on the
 * root element and hands it to parseAds, which walks each Ad element and either reads an InLine ad
 * directly or, for a Wrapper, fetches the referenced document and calls parse again on the same
 * instance. Because of that recursion, errorCode, wrapperDepth, stats and the caller's
 * errorTrackers list are shared by every level of the chain. Trackers, a companion and error
 * entries collected at each wrapper level are merged into the ad that comes back from the deeper
 * level. readText and skipElement each consume exactly one element, and skipUntil advances to a
 * named tag, which keeps the nested loops in step; a null result always comes with a negative
 * errorCode that recordStats copies into stats.
 */
package app.ads.core.sdk.vast.parser.xml;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import app.ads.core.component.http.request.RequestBuilder;
import app.ads.core.sdk.net.NetworkManager;
import app.ads.core.sdk.stats.EventReporter;
import app.ads.core.sdk.vast.CompanionAd;
import app.ads.core.sdk.vast.CompanionAd.MimeTypes;
import app.ads.core.sdk.vast.Icon;
import app.ads.core.sdk.vast.TrackerSet;
import app.ads.core.sdk.vast.VastAd;
import app.ads.core.sdk.vast.VastUtils;
import app.ads.core.sdk.vast.Verification;
import app.ads.core.sdk.vast.parser.BaseParser;
import app.ads.core.sdk.vast.util.TimeUtils;

import com.bytedance.sdk.openadsdk.core.f.b.c_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * VAST parser that reads and writes the context, width, aspectRatio, errorCode, wrapperDepth and
 * stats fields it inherits from BaseParser. Within this class wrapperDepth is only ever
 * incremented, so the five-fetch wrapper limit covers everything parsed through one instance,
 * including nested parse calls.
 */
public class VastParser extends BaseParser {
    /**
     * width and height are handed to BaseParser; width is read back as the target width when
     * scoring media files, alongside the inherited aspectRatio.
     */
    public VastParser(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    public VastAd parse(String xml, List<c_2> errorTrackers) {
        // Reset first so a code left by an earlier call, including a nested wrapper call on this
        // same instance, does not leak into this result.
        this.errorCode = 0;
        // Code -1: there is no context, and companion parsing further down needs one.
        if (this.context == null) {
            this.errorCode = -1;
            return null;
        }
        // Code -2: empty or null input. The wrapper branch also reaches this case when a Wrapper
        // has no VASTAdTagURI, because it then calls parse with a null string.
        if (TextUtils.isEmpty(xml)) {
            this.errorCode = -2;
            return null;
        }
        InputStream inputStream = null;
        try {
            // The string is encoded as UTF-8 and the parser is told the same encoding on the next
            // lines, so the two must stay in agreement.
            inputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing off, getName returns the raw tag name, so every lookup
            // below that passes a null namespace matches plain tag names.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(inputStream, "UTF-8");
            // nextTag passes the XML declaration and whitespace and stops on the root start tag;
            // parseAds then requires that tag to be VAST, and any other root throws into the catch
            // below.
            parser.nextTag();
            VastAd vastAd = parseAds(parser, errorTrackers);
            // Stats are recorded after parseAds so they hold the final errorCode, including any
            // code set deep inside wrapper handling.
            recordStats(vastAd);
            return vastAd;
        } catch (Exception e) {
            // Code -3: any exception raised while parsing, such as an XmlPullParserException from
            // malformed XML or a wrong root, or the IllegalStateException from skipElement; stats
            // are still recorded, with no ad.
            this.errorCode = -3;
            recordStats(null);
            return null;
        } finally {
            // The stream is closed in finally on every path; a failure while closing is ignored
            // because the result has already been decided.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Expects the parser on the VAST start tag. Returns the first usable ad, or null with errorCode
     * set.
     */
    public final VastAd parseAds(XmlPullParser xmlPullParser, List<c_2> errorTrackers) throws IOException, XmlPullParserException {
        // Every entry this method builds from a URL uses this TRACKING_URL type together with
        // Boolean.FALSE.
        c_2.c_3 urlType = c_2.c_3.TRACKING_URL;
        // Fails with an exception unless the parser sits on a VAST start tag, which parse turns
        // into code -3.
        xmlPullParser.require(XmlPullParser.START_TAG, null, "VAST");
        // Only the last top-level Error text is kept, and it is used only when the document holds
        // no Ad element at all.
        String errorUrl = null;
        boolean adFound = false;
        // Each top-level child is handled whole: Error and Ad are read, and anything else is
        // skipped, so the loop only ever sees direct children of VAST.
        while (xmlPullParser.next() != XmlPullParser.END_DOCUMENT) {
            if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = xmlPullParser.getName();
            if ("Error".equals(name)) {
                errorUrl = readText(xmlPullParser, name);
                continue;
            }
            if ("Ad".equals(name)) {
                // Ads with a sequence of 2 or more are skipped whole. A missing, empty or
                // non-numeric value, or any number below 2, counts as first: "2" is skipped, "1"
                // is parsed, and "x" throws NumberFormatException, which is swallowed, so the ad
                // is parsed.
                String sequence = xmlPullParser.getAttributeValue(null, "sequence");
                boolean firstInSequence = true;
                if (!TextUtils.isEmpty(sequence)) {
                    try {
                        if (Integer.parseInt(sequence) >= 2) {
                            firstInSequence = false;
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                if (firstInSequence) {
                    // Reads the children of this Ad until its own end tag; an InLine or Wrapper
                    // child is processed, and every other child is skipped.
                    while (xmlPullParser.next() != XmlPullParser.END_TAG || !"Ad".equals(xmlPullParser.getName())) {
                        if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                            continue;
                        }
                        String adChild = xmlPullParser.getName();
                        if ("InLine".equals(adChild)) {
                            // The target width and aspect ratio are captured once per InLine and
                            // used to score every MediaFile inside it.
                            int targetWidth = this.width;
                            double targetRatio = this.aspectRatio;
                            xmlPullParser.require(XmlPullParser.START_TAG, null, "InLine");
                            // Each InLine gets a fresh VastAd, and this branch always returns, so
                            // once an InLine is reached no later Ad in the document is examined.
                            VastAd vastAd = new VastAd();
                            while (xmlPullParser.next() != XmlPullParser.END_TAG || !"InLine".equals(xmlPullParser.getName())) {
                                if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                                    continue;
                                }
                                String inLineChild = xmlPullParser.getName();
                                // Children are handled in document order, which matters because
                                // the Creatives branch tests fields that earlier children may
                                // already have filled.
                                switch (inLineChild) {
                                    case "AdVerifications": {
                                        Set<Verification> verifications = VastUtils.parseVerifications(xmlPullParser);
                                        // Verifications found directly under the InLine are added
                                        // to the ad's set; an empty result changes nothing.
                                        if (verifications.size() > 0) {
                                            vastAd.verifications.addAll(verifications);
                                        }
                                        break;
                                    }
                                    case "Creatives":
                                        // A second Creatives element is skipped whole once an
                                        // earlier one has already supplied both a video URL and a
                                        // companion.
                                        if (!TextUtils.isEmpty(vastAd.videoUrl) && vastAd.companion != null) {
                                            skipElement(xmlPullParser);
                                            break;
                                        }
                                        // Walks the Creative children of this Creatives element;
                                        // anything other than a Creative is skipped whole.
                                        while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                                            if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                                                continue;
                                            }
                                            if ("Creative".equals(xmlPullParser.getName())) {
                                                while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                                                    if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                                                        continue;
                                                    }
                                                    // A Linear is read only while no video URL has been
                                                    // chosen; a later Linear falls through to the skip
                                                    // in the else branch below.
                                                    if ("Linear".equals(xmlPullParser.getName()) && TextUtils.isEmpty(vastAd.videoUrl)) {
                                                        // Records that MediaFiles has been read, so the
                                                        // check below can tell "no file offered yet" apart
                                                        // from "no usable file found".
                                                        boolean mediaFilesParsed = false;
                                                        while (xmlPullParser.next() != XmlPullParser.END_TAG || !xmlPullParser.getName().equals("Linear")) {
                                                            if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                                                                continue;
                                                            }
                                                            // Once MediaFiles has been read without producing a
                                                            // URL, every later child of this Linear is skipped,
                                                            // so clicks and tracking events that follow it are
                                                            // not collected.
                                                            if (mediaFilesParsed && TextUtils.isEmpty(vastAd.videoUrl)) {
                                                                skipElement(xmlPullParser);
                                                                continue;
                                                            }
                                                            String linearChild = xmlPullParser.getName();
                                                            switch (linearChild) {
                                                                case "VideoClicks":
                                                                    while (xmlPullParser.next() != XmlPullParser.END_TAG || !xmlPullParser.getName().equals("VideoClicks")) {
                                                                        if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                                                                            continue;
                                                                        }
                                                                        String clickChild = xmlPullParser.getName();
                                                                        if (clickChild.equals("ClickThrough")) {
                                                                            // ClickThrough keeps the last value read, while each
                                                                            // ClickTracking adds its URL to the ad's click
                                                                            // tracker list.
                                                                            vastAd.clickThrough = readText(xmlPullParser, "ClickThrough");
                                                                        } else if (clickChild.equals("ClickTracking")) {
                                                                            vastAd.trackers.clickTrackers.addAll(parseTrackingUrls(xmlPullParser, "ClickTracking"));
                                                                        } else {
                                                                            skipElement(xmlPullParser);
                                                                        }
                                                                    }
                                                                    break;
                                                                case "Duration": {
                                                                    // Duration is written as hh:mm:ss(.mmm)
                                                                    String[] split = readText(xmlPullParser, "Duration").split(":");
                                                                    double duration;
                                                                    // Example: "00:01:30.5" splits into three parts,
                                                                    // giving 0*3600 + 1*60 + 30.5 = 90.5 seconds. Any
                                                                    // other number of parts, or a part that fails to
                                                                    // parse, gives 0.0.
                                                                    if (split.length == 3) {
                                                                        try {
                                                                            int hourSeconds = Integer.parseInt(split[0].trim()) * 60 * 60;
                                                                            duration = Integer.parseInt(split[1].trim()) * 60 + hourSeconds
                                                                                    + Float.parseFloat(split[2].trim());
                                                                        } catch (Exception e) {
                                                                            duration = 0.0;
                                                                        }
                                                                    } else {
                                                                        duration = 0.0;
                                                                    }
                                                                    vastAd.duration = duration;
                                                                    break;
                                                                }
                                                                case "MediaFiles": {
                                                                    // The best values start at their minimums; every
                                                                    // score is positive, so the first qualifying file
                                                                    // always replaces them.
                                                                    double bestScore = Double.NEGATIVE_INFINITY;
                                                                    int bestWidth = Integer.MIN_VALUE;
                                                                    int bestHeight = Integer.MIN_VALUE;
                                                                    String bestUrl = null;
                                                                    while (xmlPullParser.next() != XmlPullParser.END_TAG || !xmlPullParser.getName().equals("MediaFiles")) {
                                                                        if (xmlPullParser.getEventType() == XmlPullParser.START_TAG && xmlPullParser.getName().equals("MediaFile")) {
                                                                            String mediaType = xmlPullParser.getAttributeValue(null, "type");
                                                                            int mediaWidth = parseIntOrMin(xmlPullParser.getAttributeValue(null, "width"));
                                                                            int mediaHeight = parseIntOrMin(xmlPullParser.getAttributeValue(null, "height"));
                                                                            int bitrate = parseIntOrMin(xmlPullParser.getAttributeValue(null, "bitrate"));
                                                                            String mediaUrl = readText(xmlPullParser, "MediaFile");
                                                                            // A file qualifies only with a positive width and
                                                                            // height, a type in MimeTypes.VIDEO and a non-empty
                                                                            // URL; a missing or non-numeric dimension becomes
                                                                            // Integer.MIN_VALUE and fails here.
                                                                            if (mediaWidth > 0 && mediaHeight > 0 && MimeTypes.VIDEO.contains(mediaType)
                                                                                    && !TextUtils.isEmpty(mediaUrl)) {
                                                                                // The ratio gap and the width gap relative to the
                                                                                // target are summed into distance, and each term
                                                                                // drops out when its target is not positive.
                                                                                // Example: with a target width of 640 and an
                                                                                // aspectRatio near 1.78, a 1280x720 file has a ratio
                                                                                // gap near 0 and a width gap of |640-1280|/640 =
                                                                                // 1.0, so its distance is about 1.0.
                                                                                double ratio;
                                                                                if (mediaHeight > 0) {
                                                                                    ratio = (double) mediaWidth / mediaHeight;
                                                                                } else {
                                                                                    ratio = 0.0;
                                                                                }
                                                                                // Distance from the requested aspect ratio and width
                                                                                double distance = (targetRatio > 0.0 ? Math.abs(targetRatio - ratio) : 0.0)
                                                                                        + (targetWidth > 0 ? Math.abs((double) (targetWidth - mediaWidth) / targetWidth) : 0.0);
                                                                                // A missing bitrate arrives as Integer.MIN_VALUE and
                                                                                // is clamped to 0, which gets the penalty
                                                                                // min(700/700, 1500/1500) = 1.0.
                                                                                int clampedBitrate = Math.max(bitrate, 0);
                                                                                // Bitrates between 700 and 1500 are not penalized
                                                                                double bitratePenalty;
                                                                                if (700 <= clampedBitrate && clampedBitrate <= 1500) {
                                                                                    bitratePenalty = 0.0;
                                                                                } else {
                                                                                    // Outside the band, the penalty is the relative gap
                                                                                    // to whichever edge is nearer: 400 gives
                                                                                    // min(300/700≈0.43, 1100/1500≈0.73) = 0.43, and 2000
                                                                                    // gives min(1300/700≈1.86, 500/1500≈0.33) = 0.33.
                                                                                    bitratePenalty = Math.min(Math.abs(700 - clampedBitrate) / 700.0F,
                                                                                            Math.abs(1500 - clampedBitrate) / 1500.0F);
                                                                                }
                                                                                // A null type becomes the empty string so the equals
                                                                                // calls below have a value to compare and fall
                                                                                // through to the default weight.
                                                                                if (mediaType == null) {
                                                                                    mediaType = "";
                                                                                }
                                                                                int typeIndex = -1;
                                                                                // Every other type leaves typeIndex at -1 and gets
                                                                                // weight 1.0.
                                                                                if (mediaType.equals("video/mp4")) {
                                                                                    typeIndex = 0;
                                                                                } else if (mediaType.equals("video/3gpp")) {
                                                                                    // video/3gpp gets index 1, but only index 0 is
                                                                                    // boosted, so 3gpp is weighted 1.0 like any other
                                                                                    // type.
                                                                                    typeIndex = 1;
                                                                                }
                                                                                // MP4 files get a higher score
                                                                                double score = 1.0 / (distance + 1.0 + bitratePenalty) * (typeIndex != 0 ? 1.0 : 1.5);
                                                                                // Example against a target width of 640 and a ratio
                                                                                // near 1.78: a 1280x720 mp4 at 1000 scores
                                                                                // 1/(1.0+1+0)*1.5 = 0.75, while a 640x360 3gpp at
                                                                                // 400 scores 1/(0+1+0.43) ≈ 0.70, so the mp4 is
                                                                                // kept. Because the comparison is strict, a tie
                                                                                // keeps the earlier file.
                                                                                if (score > bestScore) {
                                                                                    bestScore = score;
                                                                                    bestHeight = mediaHeight;
                                                                                    bestUrl = mediaUrl;
                                                                                    bestWidth = mediaWidth;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    // The ad's video fields are written only when some
                                                                    // file qualified; otherwise videoUrl stays empty and
                                                                    // the check at the top of the Linear loop skips the
                                                                    // rest of this Linear.
                                                                    if (!TextUtils.isEmpty(bestUrl)) {
                                                                        vastAd.videoUrl = bestUrl;
                                                                        vastAd.videoWidth = bestWidth;
                                                                        vastAd.videoHeight = bestHeight;
                                                                    }
                                                                    mediaFilesParsed = true;
                                                                    break;
                                                                }
                                                                case "Icons": {
                                                                    // These two constants are the creative type and
                                                                    // resource type given to IFrameResource entries, and
                                                                    // the HTMLResource branch compares against
                                                                    // iframeType to decide whether it may replace the
                                                                    // current resource.
                                                                    com.bytedance.sdk.openadsdk.core.f.c.a.b iframeType = com.bytedance.sdk.openadsdk.core.f.c.a.b.IFRAME_RESOURCE;
                                                                    com.bytedance.sdk.openadsdk.core.f.c.a.a_2 noCreativeType = com.bytedance.sdk.openadsdk.core.f.c.a.a_2.NONE;
                                                                    Icon icon = null;
                                                                    // This loop tests the current event before
                                                                    // advancing. On entry the parser is on the Icons
                                                                    // start tag, so the first pass moves forward; after
                                                                    // skipUntil leaves the parser on the Icons end tag,
                                                                    // the loop exits without reading further.
                                                                    while (xmlPullParser.getEventType() != XmlPullParser.END_TAG || !xmlPullParser.getName().equals("Icons")) {
                                                                        xmlPullParser.next();
                                                                        if (xmlPullParser.getEventType() == XmlPullParser.START_TAG && xmlPullParser.getName().equals("Icon")) {
                                                                            int iconWidth = parseIntOrMin(xmlPullParser.getAttributeValue(null, "width"));
                                                                            int iconHeight = parseIntOrMin(xmlPullParser.getAttributeValue(null, "height"));
                                                                            // Only icons with both dimensions between 1 and 300
                                                                            // are considered: 60x60 is kept, while 320x50 or one
                                                                            // with a missing width is skipped whole.
                                                                            if (iconWidth > 0 && iconWidth <= 300 && iconHeight > 0 && iconHeight <= 300) {
                                                                                // offset and duration are turned into ints by
                                                                                // TimeUtils.parseTime and passed unchanged to the
                                                                                // Icon constructor.
                                                                                int offset = TimeUtils.parseTime(xmlPullParser.getAttributeValue(null, "offset"));
                                                                                int iconDuration = TimeUtils.parseTime(xmlPullParser.getAttributeValue(null, "duration"));
                                                                                ArrayList<c_2> clickTrackers = new ArrayList<>();
                                                                                ArrayList<c_2> viewTrackers = new ArrayList<>();
                                                                                IconResource resource = null;
                                                                                String clickThrough = null;
                                                                                while (xmlPullParser.next() != XmlPullParser.END_TAG || !xmlPullParser.getName().equals("Icon")) {
                                                                                    if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                                                                                        continue;
                                                                                    }
                                                                                    switch (xmlPullParser.getName()) {
                                                                                        case "IconViewTracking":
                                                                                            // Each IconViewTracking adds one entry, even when
                                                                                            // its text is empty, because readText returns ""
                                                                                            // rather than null.
                                                                                            viewTrackers.add(new c_2(readText(xmlPullParser, "IconViewTracking"), urlType, Boolean.FALSE));
                                                                                            break;
                                                                                        case "IFrameResource":
                                                                                            // An IFrameResource is taken only when no resource
                                                                                            // has been chosen yet for this icon.
                                                                                            if (resource != null) {
                                                                                                skipElement(xmlPullParser);
                                                                                            } else {
                                                                                                resource = new IconResource(readText(xmlPullParser, "IFrameResource"), noCreativeType, iframeType);
                                                                                            }
                                                                                            break;
                                                                                        case "StaticResource": {
                                                                                            // The creativeType is lowercased before the set
                                                                                            // lookups. The text is read only when the type is in
                                                                                            // one of the two sets; otherwise the URL stays null
                                                                                            // and the enclosing loop steps past the element's
                                                                                            // text and end tag.
                                                                                            String creativeType = xmlPullParser.getAttributeValue(null, "creativeType").toLowerCase();
                                                                                            Set<String> imageTypes = com.bytedance.sdk.openadsdk.core.f.c.a.a_4;
                                                                                            String resourceUrl = !imageTypes.contains(creativeType)
                                                                                                    && !com.bytedance.sdk.openadsdk.core.f.c.a.b_3.contains(creativeType)
                                                                                                    ? null : readText(xmlPullParser, "StaticResource");
                                                                                            // A type found in imageTypes gives IMAGE, and any
                                                                                            // other type gives JAVASCRIPT. A StaticResource
                                                                                            // always replaces any resource chosen earlier for
                                                                                            // the icon.
                                                                                            com.bytedance.sdk.openadsdk.core.f.c.a.a_2 resourceCreativeType = imageTypes.contains(creativeType)
                                                                                                    ? com.bytedance.sdk.openadsdk.core.f.c.a.a_2.IMAGE
                                                                                                    : com.bytedance.sdk.openadsdk.core.f.c.a.a_2.JAVASCRIPT;
                                                                                            resource = new IconResource(resourceUrl, resourceCreativeType,
                                                                                                    com.bytedance.sdk.openadsdk.core.f.c.a.b.STATIC_RESOURCE);
                                                                                            break;
                                                                                        }
                                                                                        case "IconClicks":
                                                                                            while (xmlPullParser.next() != XmlPullParser.END_TAG || !xmlPullParser.getName().equals("IconClicks")) {
                                                                                                if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                                                                                                    continue;
                                                                                                }
                                                                                                // IconClickThrough keeps the last value read, each
                                                                                                // IconClickTracking appends one entry, and other
                                                                                                // children are passed over event by event.
                                                                                                if (xmlPullParser.getName().equals("IconClickThrough")) {
                                                                                                    clickThrough = readText(xmlPullParser, "IconClickThrough");
                                                                                                    continue;
                                                                                                }
                                                                                                if (xmlPullParser.getName().equals("IconClickTracking")) {
                                                                                                    clickTrackers.add(new c_2(readText(xmlPullParser, "IconClickTracking"), urlType, Boolean.FALSE));
                                                                                                }
                                                                                            }
                                                                                            break;
                                                                                        case "HTMLResource":
                                                                                            // An HTMLResource replaces no resource or an IFrame
                                                                                            // one, but keeps an earlier static or HTML one:
                                                                                            // IFrame then HTML ends with HTML, while Static then
                                                                                            // HTML keeps the Static.
                                                                                            if (resource != null && resource.resourceType != iframeType) {
                                                                                                skipElement(xmlPullParser);
                                                                                            } else {
                                                                                                resource = new IconResource(readText(xmlPullParser, "HTMLResource"), noCreativeType,
                                                                                                        com.bytedance.sdk.openadsdk.core.f.c.a.b.HTML_RESOURCE);
                                                                                            }
                                                                                            break;
                                                                                        default:
                                                                                            skipElement(xmlPullParser);
                                                                                            break;
                                                                                    }
                                                                                }
                                                                                // The Icon is built from the chosen resource's url,
                                                                                // creativeType and resourceType. skipUntil then
                                                                                // jumps to the end of Icons, so the first accepted
                                                                                // icon that has a resource ends the scan and later
                                                                                // icons are not read.
                                                                                if (resource != null && (icon == null || TextUtils.isEmpty(icon.staticResource))) {
                                                                                    icon = new Icon(iconWidth, iconHeight, offset, iconDuration, resource.creativeType,
                                                                                            resource.resourceType, resource.url, clickTrackers, viewTrackers, clickThrough);
                                                                                    skipUntil(xmlPullParser, "Icons", XmlPullParser.END_TAG);
                                                                                }
                                                                            } else {
                                                                                skipElement(xmlPullParser);
                                                                            }
                                                                        }
                                                                    }
                                                                    // Only the first Icons block that yields an icon
                                                                    // sets vastAd.icon. The icon copies the video URL
                                                                    // known at this point, which is still empty if Icons
                                                                    // comes before MediaFiles in the Linear.
                                                                    if (icon != null && vastAd.icon == null) {
                                                                        icon.videoUrl = vastAd.videoUrl;
                                                                        vastAd.icon = icon;
                                                                    }
                                                                    break;
                                                                }
                                                                case "TrackingEvents":
                                                                    // Tracking events inside the Linear go straight into
                                                                    // the ad's own TrackerSet.
                                                                    VastUtils.parseTrackingEvents(xmlPullParser, vastAd.trackers);
                                                                    break;
                                                                default:
                                                                    skipElement(xmlPullParser);
                                                                    break;
                                                            }
                                                        }
                                                        // Resumes the Creative loop after the Linear end
                                                        // tag, so the companion check below is not applied
                                                        // to the Linear element.
                                                        continue;
                                                    }
                                                    // Only the first CompanionAds that yields a
                                                    // companion is used. If parseCompanion returns null,
                                                    // companion stays null and a later CompanionAds is
                                                    // still tried; a companion copies whatever video URL
                                                    // has been chosen so far.
                                                    if ("CompanionAds".equals(xmlPullParser.getName()) && vastAd.companion == null) {
                                                        CompanionAd companion = VastUtils.parseCompanion(this.context, xmlPullParser);
                                                        if (companion != null) {
                                                            companion.videoUrl = vastAd.videoUrl;
                                                        }
                                                        vastAd.companion = companion;
                                                    } else {
                                                        skipElement(xmlPullParser);
                                                    }
                                                }
                                            } else {
                                                skipElement(xmlPullParser);
                                            }
                                        }
                                        break;
                                    case "Description":
                                        vastAd.description = readText(xmlPullParser, inLineChild);
                                        break;
                                    case "Error":
                                        // InLine Error URLs go into the caller's shared
                                        // errorTrackers list, not into the ad itself.
                                        errorTrackers.addAll(parseTrackingUrls(xmlPullParser, inLineChild));
                                        break;
                                    case "Extensions":
                                        // Extensions are scanned to any depth for AdVerifications,
                                        // and all other content inside is passed over one event at
                                        // a time.
                                        while (xmlPullParser.getEventType() != XmlPullParser.END_TAG || !"Extensions".equals(xmlPullParser.getName())) {
                                            xmlPullParser.next();
                                            if (xmlPullParser.getEventType() != XmlPullParser.START_TAG || !"AdVerifications".equals(xmlPullParser.getName())) {
                                                continue;
                                            }
                                            Set<Verification> verifications = VastUtils.parseVerifications(xmlPullParser);
                                            if (verifications.size() > 0) {
                                                vastAd.verifications.addAll(verifications);
                                            }
                                        }
                                        break;
                                    case "AdTitle":
                                        vastAd.title = readText(xmlPullParser, inLineChild);
                                        break;
                                    case "Impression":
                                        vastAd.trackers.impressions.addAll(parseTrackingUrls(xmlPullParser, inLineChild));
                                        break;
                                    default:
                                        skipElement(xmlPullParser);
                                        break;
                                }
                            }
                            // Every entry in errorTrackers, including those added by enclosing
                            // wrappers, is appended to the ad's start trackers, and this happens
                            // before the video URL check.
                            vastAd.trackers.startTrackers.addAll(errorTrackers);
                            // Code -6: no usable media file was found. The method returns
                            // immediately, so any remaining Ads are not tried.
                            if (TextUtils.isEmpty(vastAd.videoUrl)) {
                                this.errorCode = -6;
                                return null;
                            }
                            return vastAd;
                        }
                        if ("Wrapper".equals(adChild)) {
                            VastAd wrappedAd;
                            // Because nested parse calls run on this same instance, the limit of 5
                            // counts fetches along the whole chain; at the limit the Wrapper is
                            // skipped whole and yields no ad.
                            if (this.wrapperDepth < 5) {
                                // trackerSet gathers this wrapper's own tracking entries, which
                                // are merged into the wrapped ad after the nested parse returns.
                                TrackerSet trackerSet = new TrackerSet(null);
                                String wrappedXml = null;
                                CompanionAd companionAd = null;
                                while (true) {
                                    // At the Wrapper end tag the fetched XML is parsed recursively
                                    // with the same errorTrackers list, so an InLine at the deeper
                                    // level also copies this wrapper's error entries into its
                                    // start trackers.
                                    if (xmlPullParser.getEventType() == XmlPullParser.END_TAG && "Wrapper".equals(xmlPullParser.getName())) {
                                        wrappedAd = parse(wrappedXml, errorTrackers);
                                        if (wrappedAd != null) {
                                            // The wrapper's companion is used only when the
                                            // wrapped ad has none, and it is given the wrapped
                                            // ad's video URL.
                                            if (wrappedAd.companion == null) {
                                                if (companionAd != null) {
                                                    companionAd.videoUrl = wrappedAd.videoUrl;
                                                }
                                                wrappedAd.companion = companionAd;
                                            }
                                            // Carry the wrapper's trackers over to the wrapped ad
                                            TrackerSet trackers = wrappedAd.trackers;
                                            // The wrapper's entries are appended after the deeper
                                            // ad's own entries: an inner ad with one impression
                                            // inside a wrapper with one impression ends up with
                                            // two.
                                            trackers.startTrackers.addAll(trackerSet.startTrackers);
                                            trackers.impressions.addAll(trackerSet.impressions);
                                            trackers.firstQuartileTrackers.addAll(trackerSet.firstQuartileTrackers);
                                            trackers.midpointTrackers.addAll(trackerSet.midpointTrackers);
                                            trackers.thirdQuartileTrackers.addAll(trackerSet.thirdQuartileTrackers);
                                            trackers.completeTrackers.addAll(trackerSet.completeTrackers);
                                            trackers.pauseTrackers.addAll(trackerSet.pauseTrackers);
                                            trackers.clickTrackers.addAll(trackerSet.clickTrackers);
                                            trackers.resumeTrackers.addAll(trackerSet.resumeTrackers);
                                            trackers.skipTrackers.addAll(trackerSet.skipTrackers);
                                            trackers.addAbsoluteProgressTrackers(trackerSet.absoluteProgressTrackers);
                                            trackers.addFractionalProgressTrackers(trackerSet.fractionalProgressTrackers);
                                        }
                                        break;
                                    }
                                    // The parser advances one event at a time here without
                                    // skipping unknown elements, so a TrackingEvents or
                                    // ClickTracking nested inside the wrapper's creatives is also
                                    // matched and collected into trackerSet.
                                    xmlPullParser.next();
                                    if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                                        continue;
                                    }
                                    String wrapperChild = xmlPullParser.getName();
                                    if ("VASTAdTagURI".equals(wrapperChild)) {
                                        String tagUri = readText(xmlPullParser, "VASTAdTagURI");
                                        // The depth is raised before fetching, so the nested parse
                                        // sees the larger value and stops once it reaches 5.
                                        if (this.wrapperDepth < 5) {
                                            this.wrapperDepth++;
                                            if (tagUri != null) {
                                                try {
                                                    // The fetch runs synchronously through the
                                                    // NetworkManager client, and the response body
                                                    // becomes the XML for the next level.
                                                    RequestBuilder request = NetworkManager.getInstance().client.newRequest();
                                                    request.url = tagUri;
                                                    wrappedXml = request.execute().body;
                                                } catch (Exception e) {
                                                    try {
                                                        // A failed fetch is reported as a "load_vast" event
                                                        // carrying the exception message and an error_code
                                                        // of 0; any failure while reporting is ignored.
                                                        JSONObject object = new JSONObject();
                                                        object.put("exception", e.getMessage());
                                                        object.put("error_code", 0);
                                                        EventReporter.getInstance().report("load_vast", object);
                                                    } catch (Exception ignored) {
                                                    }
                                                    // When error entries have been collected, they are
                                                    // passed to c_2.k together with WRAPPER_TIMEOUT for
                                                    // any exception raised by the fetch.
                                                    if (!errorTrackers.isEmpty()) {
                                                        c_2.k(errorTrackers, com.bytedance.sdk.openadsdk.core.f.a.a.WRAPPER_TIMEOUT, -1L, null, null);
                                                    }
                                                    wrappedXml = null;
                                                }
                                            } else {
                                                wrappedXml = null;
                                            }
                                        } else {
                                            wrappedXml = null;
                                        }
                                        // An empty or failed fetch abandons this wrapper. It skips
                                        // to its end tag, sets errorCode -2 and leaves wrappedAd null,
                                        // so the enclosing loop moves on to the next element
                                        // inside the Ad.
                                        if (TextUtils.isEmpty(wrappedXml)) {
                                            skipUntil(xmlPullParser, "Wrapper", XmlPullParser.END_TAG);
                                            this.errorCode = -2;
                                            wrappedAd = null;
                                            break;
                                        }
                                    } else if ("Error".equals(wrapperChild)) {
                                        String wrapperErrorUrl = readText(xmlPullParser, "Error");
                                        // A wrapper Error always adds one entry, even when its
                                        // text is empty, unlike parseTrackingUrls, which drops
                                        // empty text.
                                        errorTrackers.add(new c_2(wrapperErrorUrl, urlType, Boolean.FALSE));
                                    } else if ("TrackingEvents".equals(wrapperChild)) {
                                        VastUtils.parseTrackingEvents(xmlPullParser, trackerSet);
                                    } else if ("CompanionAds".equals(wrapperChild)) {
                                        // A later CompanionAds inside the wrapper replaces an
                                        // earlier one, and a null result clears it.
                                        companionAd = VastUtils.parseCompanion(this.context, xmlPullParser);
                                    } else if ("ClickTracking".equals(wrapperChild)) {
                                        trackerSet.clickTrackers.addAll(parseTrackingUrls(xmlPullParser, "ClickTracking"));
                                    } else if ("Impression".equals(wrapperChild)) {
                                        trackerSet.impressions.addAll(parseTrackingUrls(xmlPullParser, wrapperChild));
                                    }
                                }
                            } else {
                                // At the depth limit the whole Wrapper is consumed unread, and the
                                // Ad loop moves on to its next child.
                                skipElement(xmlPullParser);
                                wrappedAd = null;
                            }
                            // A successful wrapped ad ends parseAds; otherwise parsing continues
                            // with the next child of the same Ad.
                            if (wrappedAd != null) {
                                return wrappedAd;
                            }
                            continue;
                        }
                        skipElement(xmlPullParser);
                    }
                } else {
                    skipElement(xmlPullParser);
                }
                // adFound is set for every Ad element, whether it was parsed, failed or skipped
                // because of its sequence.
                adFound = true;
                continue;
            }
            // Top-level children other than Error and Ad are consumed whole.
            skipElement(xmlPullParser);
        }
        // Code -4 is set only when the document has no Ad element at all. The saved Error text is
        // then wrapped in a single entry and passed to c_2.d and c_2.l, with NO_ADS_VAST_RESPONSE
        // inside a wrapper chain or UNDEFINED_ERROR at the top level.
        if (!adFound) {
            this.errorCode = -4;
            if (!TextUtils.isEmpty(errorUrl)) {
                c_2.l(c_2.d(Collections.singletonList(new c_2(errorUrl, urlType, Boolean.FALSE)),
                        this.wrapperDepth > 0 ? com.bytedance.sdk.openadsdk.core.f.a.a.NO_ADS_VAST_RESPONSE
                        : com.bytedance.sdk.openadsdk.core.f.a.a.UNDEFINED_ERROR, -1L, null), null);
            }
        }
        // Code -5 covers Ads that were present but gave no result and set no more specific code,
        // for example when every Ad had sequence 2 or more; a -2 from a failed wrapper fetch is
        // left in place.
        if (this.errorCode == 0) {
            this.errorCode = -5;
        }
        return null;
    }

    /**
     * Empty text gives a new empty ArrayList; otherwise the result is an immutable one-element
     * list, so callers only read from it through addAll.
     */
    public static List<c_2> parseTrackingUrls(XmlPullParser xmlPullParser, String tagName) throws IOException, XmlPullParserException {
        String text = readText(xmlPullParser, tagName);
        return TextUtils.isEmpty(text) ? new ArrayList<>() : Collections.singletonList(new c_2(text, c_2.c_3.TRACKING_URL, Boolean.FALSE));
    }

    /**
     * Counts nesting from the current start tag until it returns to zero. Example from
     * <a><b/></a>: start b raises depth to 2, end b lowers it to 1, and end a lowers it to 0,
     * leaving the parser on the end tag of a.
     */
    public static void skipElement(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
            int depth = 1;
            while (depth != 0) {
                int next = xmlPullParser.next();
                if (next == XmlPullParser.START_TAG) {
                    depth++;
                } else if (next == XmlPullParser.END_TAG) {
                    depth--;
                }
            }
            return;
        }
        // Called anywhere other than on a start tag, this throws; parse turns that into code -3.
        throw new IllegalStateException();
    }

    /**
     * Returns at once if the parser already sits on the requested event and name, and stops at
     * END_DOCUMENT if the tag never appears.
     */
    public static void skipUntil(XmlPullParser xmlPullParser, String tagName, int eventType) throws XmlPullParserException, IOException {
        while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT && (!tagName.equals(xmlPullParser.getName()) || xmlPullParser.getEventType() != eventType)) {
            xmlPullParser.next();
        }
    }

    /**
     * Missing, empty or non-numeric values all become Integer.MIN_VALUE, so callers' "> 0" checks
     * reject them without any extra null handling.
     */
    public static int parseIntOrMin(String value) {
        if (TextUtils.isEmpty(value)) {
            return Integer.MIN_VALUE;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Example: <A> text </A> returns "text", and an empty <A/> returns "". After reading text,
     * nextTag must land on the end tag, so an element that holds child elements makes the final
     * require throw.
     */
    public static String readText(XmlPullParser xmlPullParser, String tagName) throws IOException, XmlPullParserException {
        xmlPullParser.require(XmlPullParser.START_TAG, null, tagName);
        String text = "";
        if (xmlPullParser.next() == XmlPullParser.TEXT) {
            text = xmlPullParser.getText().trim();
            xmlPullParser.nextTag();
        }
        xmlPullParser.require(XmlPullParser.END_TAG, null, tagName);
        return text;
    }

    /**
     * Stats are created on first use, and each call overwrites them, so after a wrapper chain the
     * outermost parse writes last. noImpressions is updated only when there is an ad, so a null
     * result keeps its earlier value.
     */
    public final void recordStats(VastAd vastAd) {
        if (this.stats == null) {
            this.stats = new BaseParser.Stats();
        }
        stats.errorCode = this.errorCode;
        stats.wrapperDepth = this.wrapperDepth;
        if (vastAd != null) {
            stats.noImpressions = vastAd.trackers.impressions.size() <= 0;
        }
    }

    /**
     * Holds the resource chosen for an icon while its children are read. Only url, creativeType
     * and resourceType are set through the constructor, and those three are what the Icons branch
     * passes on to Icon.
     */
    public static class IconResource {
        public final List<c_2> clickTrackers = new ArrayList<>();
        public final List<c_2> viewTrackers = new ArrayList<>();
        /**
         * Float.MIN_VALUE is the smallest positive float, not a negative value.
         */
        public float duration = Float.MIN_VALUE;
        public String url;
        public com.bytedance.sdk.openadsdk.core.f.c.a.a_2 creativeType;
        public com.bytedance.sdk.openadsdk.core.f.c.a.b resourceType;

        public IconResource(String url, com.bytedance.sdk.openadsdk.core.f.c.a.a_2 creativeType,
                com.bytedance.sdk.openadsdk.core.f.c.a.b resourceType) {
            this.url = url;
            this.creativeType = creativeType;
            this.resourceType = resourceType;
        }
    }
}
