/*
 * Static helpers that turn ad lifecycle data into JSON event payloads and send them through
 * EventBuilder. Most public entry points drop the call when the AdInfo is null, pack their
 * arguments (maps, timings, prices, nested JSON) into a JSONObject, and pass it to
 * dispatchEventWithJson or dispatchEvent. Those two add the ad id and track id and fill an
 * EventBuilder with the ad's log extra, creative id and material meta before sending. Work goes
 * through submitTask, which uses the io pool when VastUtils.useBackgroundThread() is true and runs
 * inline otherwise. Tracking urls are fired only when PrivacyHelper yields a non-empty device id,
 * and restoreCachedAd replays a cached ad from preferences only within a ten-minute window.
 */
package com.bytedance.sdk.openadsdk.event;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.Keep;
import android.text.TextUtils;

import lib.ads.sdk.base.data.keys.KeyDecoder;
import lib.ads.sdk.base.data.keys.KeyPool;
import lib.ads.sdk.base.data.keys.KeyTable;
import lib.ads.sdk.base.format.keys.EventKeys;
import lib.ads.sdk.base.format.keys.FormatKeys;
import lib.ads.sdk.base.format.keys.LabelKeys;
import lib.ads.sdk.base.text.TextDecoder;
import lib.ads.sdk.base.thread.NamedRunnable;
import lib.ads.sdk.base.thread.ThreadPools;
import lib.ads.sdk.base.util.HandlerUtils;
import lib.ads.sdk.base.util.Logger;
import lib.ads.sdk.core.event.AdReportTask;
import lib.ads.sdk.core.event.TimeTrackPair;
import lib.ads.sdk.core.event.TrackerManager;
import lib.ads.sdk.core.event.callback.EventCallback;
import lib.ads.sdk.core.event.model.EventBuilder;
import lib.ads.sdk.core.main.AdEventHooks;
import lib.ads.sdk.core.main.PrivacyHelper;
import lib.ads.sdk.core.main.SdkContext;
import lib.ads.sdk.core.main.VastUtils;
import lib.ads.sdk.core.main.model.AdInfo;
import lib.ads.sdk.core.main.model.ExposureInfo;
import lib.ads.sdk.core.main.security.SecHolder;
import lib.ads.sdk.core.main.security.SecManager;
import lib.ads.sdk.core.main.settings.SdkSettings;
import ads.util.view.AdUtils;
import lib.ads.sdk.core.video.PlayInfo;

import com.bytedance.JProtect;
import com.bytedance.mobsec.metasec.ov.PglMSManager;
import com.bytedance.sdk.component.adexpress.widget.DynamicUnlockView;
import com.bytedance.sdk.component.adexpress.widget.FlowLightView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.core.notice.win.WinNoticeSender;
import com.bytedance.sdk.openadsdk.utils.DeviceStateUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields. All state comes from AdInfo, the SdkSettings and SecHolder singletons, and
 * preference stores, so every method can be called from any thread without setup.
 */
public class AdEventReporter {
    /**
     * Sends nothing when ad or timeTrackPair is null or when the pair's time is zero or negative.
     * The task puts str and the pair's serialized JSON into a fresh object. Any failure while
     * building is swallowed, so the event still goes out with whatever keys were added.
     */
    @JProtect
    @Keep
    public static void sendEventWithData(final String str, final AdInfo ad, final String tag, final TimeTrackPair timeTrackPair) {
        if (ad == null) {
            return;
        } else if (timeTrackPair == null || timeTrackPair.time <= 0) {
            return;
        } else {
            // The timestamp is read on the caller's thread before queuing, so pool delay does not
            // shift the recorded event time.
            final long currentTimeMillis = System.currentTimeMillis();
            submitTask(new NamedRunnable(TextDecoder.decode("")) {
                @Override
                public void run() {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put(FormatKeys.decode(""), str);
                        // toJson(null) is called twice, once for the null test and once for the
                        // value, and the result is stored as a string rather than a nested object.
                        if (timeTrackPair != null && timeTrackPair.toJson(null) != null) {
                            jSONObject.put(FormatKeys.decode(""), timeTrackPair.toJson(null).toString());
                        }
                    } catch (Throwable unused) {
                    }
                    // No Context is passed in, so the application context from SdkContext is used.
                    // dispatchEventAt queues a second task from inside this one.
                    AdEventReporter.dispatchEventAt(currentTimeMillis, SdkContext.get(), ad, tag, FormatKeys.decode(""), jSONObject);
                }
            });
        }
    }

    /**
     * Builds and sends on the current thread without queuing. Unlike dispatchEventWithJson, it
     * sets adId on the builder itself and does not add ad or track ids into extJson. The callback
     * goes straight to send, and the callers in this class pass null.
     */
    public static void logAdEvent(long time, AdInfo ad, String tag, String label, JSONObject extJson, EventCallback callback) {
        if (ad == null) {
            return;
        }
        EventBuilder builder = new EventBuilder(time);
        builder.logExtra = ad.logExtra;
        builder.materialMeta = ad.getMaterialMeta();
        builder.adId = ad.adId;
        builder.creativeId = ad.creativeId;
        builder.tag = tag;
        builder.label = label;
        builder.setExtJson(extJson);
        builder.send(callback);
    }

    /**
     * Fires the ad's win urls through TrackerManager only when a device id is available. ad is
     * read without a null check, so callers must pass a non-null ad.
     */
    public static void sendWinUrls(AdInfo ad) {
        if (!TextUtils.isEmpty(PrivacyHelper.getDeviceId(SdkContext.get()))) {
            TrackerManager.Dispatcher.send(VastUtils.buildTrackUrls(ad.winUrls, true));
        }
    }

    /**
     * Copies each map entry into a nested object and stores that object's text under one key. For
     * example, extras {a=1} gives a payload whose single value is the string {"a":1}. A null map
     * yields the string {}. If any put throws, the trace is printed and the event is still
     * dispatched, possibly without the extras key.
     */
    public static void logMapEvent(Context context, AdInfo ad, String tag, String label, Map<String, Object> extras) {
        if (ad == null) {
            return;
        }
        JSONObject json = new JSONObject();
        JSONObject extrasJson = new JSONObject();
        try {
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    extrasJson.put(entry.getKey(), entry.getValue());
                }
            }
            json.put(KeyTable.decode(""), extrasJson.toString());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        dispatchEventWithJson(System.currentTimeMillis(), context, ad, tag, label, json);
    }

    /**
     * Same shape as logMapEvent but with a key from KeyDecoder. Any exception while building is
     * silently dropped, and the event is still dispatched.
     */
    public static void logMapEventDetailed(Context context, AdInfo ad, String tag, String label, Map<String, Object> map) {
        if (ad == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            JSONObject extrasJson = new JSONObject();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    extrasJson.put(entry.getKey(), entry.getValue());
                }
            }
            json.put(KeyDecoder.decode(""), extrasJson.toString());
        } catch (Exception unused) {
        }
        dispatchEventWithJson(System.currentTimeMillis(), context, ad, tag, label, json);
    }

    /**
     * Same shape as logMapEvent, with the nested extras string stored under a key taken from
     * FlowLightView.decode.
     */
    public static void logMapEventAlt(Context context, AdInfo ad, String tag, String label, Map<String, Object> extras) {
        if (ad == null) {
            return;
        }
        JSONObject json = new JSONObject();
        JSONObject extrasJson = new JSONObject();
        try {
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    extrasJson.put(entry.getKey(), entry.getValue());
                }
            }
            json.put(FlowLightView.decode(""), extrasJson.toString());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        dispatchEventWithJson(System.currentTimeMillis(), context, ad, tag, label, json);
    }

    /**
     * Sends an event with only ad and track ids at a caller-supplied time. The null-ad check
     * happens inside dispatchEvent.
     */
    public static void logSimpleEventAt(long timestamp, Context context, AdInfo ad, String tag, String label) {
        dispatchEvent(timestamp, context, ad, tag, label);
    }

    /**
     * Both the context null check and the play-event setting are read on the worker. When either
     * fails, the call does nothing, even though a task was queued. playInfo's JSON goes under one
     * key. A null playInfo throws inside the try, which is caught, leaving an empty payload.
     */
    @JProtect
    @Keep
    public static void logPlayEvent(final Context context, final AdInfo ad, final String tag, final PlayInfo playInfo) {
        if (ad == null) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        submitTask(new NamedRunnable(TextDecoder.decode("")) {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }
                if (!SdkSettings.instance.config.isPlayEventEnabled()) {
                    return;
                }
                JSONObject json = new JSONObject();
                try {
                    json.put(LabelKeys.decode(""), playInfo.toJson());
                } catch (Throwable th3) {
                    th3.printStackTrace();
                }
                // 65535 is the largest char value and matches no case below, so an unrecognised
                // tag falls through to the default label.
                char c = 65535;
                // tag must be non-null because hashCode is called outside any try. Each case
                // compares the hash first and then confirms with equals, since different strings
                // can share a hash.
                switch (tag.hashCode()) {
                    case -1695837674:
                        if (tag.equals(DynamicUnlockView.decode(""))) {
                            c = 0;
                            break;
                        }
                        break;
                    case -1364000502:
                        if (tag.equals(DynamicUnlockView.decode(""))) {
                            c = 3;
                            break;
                        }
                        break;
                    case -764631662:
                        if (tag.equals(DynamicUnlockView.decode(""))) {
                            c = 4;
                            break;
                        }
                        break;
                    case -712491894:
                        if (tag.equals(DynamicUnlockView.decode(""))) {
                            c = 2;
                            break;
                        }
                        break;
                    case 1844104722:
                        if (tag.equals(DynamicUnlockView.decode(""))) {
                            c = 1;
                            break;
                        }
                        break;
                    case 1912999166:
                        if (tag.equals(LabelKeys.decode(""))) {
                            c = 5;
                            break;
                        }
                        break;
                }
                String label;
                // Maps the matched tag index 0 to 5 to its label, so each of the six known tags
                // produces its own label.
                switch (c) {
                    case 0:
                        label = DynamicUnlockView.decode("");
                        break;
                    case 1:
                        label = DynamicUnlockView.decode("");
                        break;
                    case 2:
                        label = DynamicUnlockView.decode("");
                        break;
                    case 3:
                        label = DynamicUnlockView.decode("");
                        break;
                    case 4:
                        label = DynamicUnlockView.decode("");
                        break;
                    case 5:
                        label = DynamicUnlockView.decode("");
                        break;
                    default:
                        // Unknown tags are still reported, but with an empty label.
                        label = "";
                        break;
                }
                AdEventReporter.dispatchEventAt(currentTimeMillis, context, ad, tag, label, json);
            }
        });
    }

    /**
     * Builds a price or win event on the worker. It gathers extras, interaction and source type,
     * ad id, seconds since caching, track id and scaled prices, then sends the event. Win notices
     * and an optional security report follow. A JSONException in the main build skips the
     * remaining fields and the AdReportTask post, but the event below is still sent.
     */
    @JProtect
    @Keep
    public static void logPriceEvent(final Context context, final AdInfo ad, final String tag, final Map<String, Object> map, final Double d) {
        if (ad == null) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        submitTask(new NamedRunnable(TextDecoder.decode("")) {
            @Override
            public void run() {
                JSONObject json = null;
                try {
                    // The hook runs before any payload is built, so it sees the ad in its state at
                    // report time.
                    AdEventHooks.beforeReport(ad);
                    json = new JSONObject();
                    JSONObject extrasJson = new JSONObject();
                    if (map != null) {
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            extrasJson.put(entry.getKey(), entry.getValue());
                        }
                    }
                    // Interaction type and source type are put after the caller's map entries, so
                    // they replace any map entry under the same keys.
                    extrasJson.put(EventKeys.decode(""), ad.interactionType);
                    extrasJson.put(EventKeys.decode(""), ad.sourceType);
                    json.put(EventKeys.decode(""), extrasJson.toString());
                    json.putOpt(EventKeys.decode(""), ad.adId);
                    // Integer division truncates to whole seconds before widening to double. For
                    // example, 12,345 ms becomes 12.0.
                    double nowSeconds = System.currentTimeMillis() / 1000L;
                    JSONObject cacheInfo = ad.getCacheInfo();
                    // Seconds since the cache time read from the ad's cache info. When there is no
                    // cache info, 0 is subtracted, so the value becomes the full seconds count.
                    // The float cast keeps only about seven significant digits.
                    float elapsed = (float) (nowSeconds - (cacheInfo != null ? cacheInfo.optDouble("", 0.0) : 0.0));
                    // The negated comparison sends 0 for negative, zero and NaN values alike.
                    json.putOpt(EventKeys.decode(""), !(elapsed > 0.0f) ? 0.0f : elapsed);
                    json.putOpt(EventKeys.decode(""), ad.trackId);
                    String price = ad.price;
                    if (!TextUtils.isEmpty(price)) {
                        try {
                            // The price string is scaled by 100000 and rounded to an int. For
                            // example, "0.0123" becomes 1230.
                            int round = Math.round(Float.parseFloat(price) * 1.0E5f);
                            json.put(EventKeys.decode(""), round);
                        } catch (Throwable th) {
                            // An unparsable price is reported as 0 instead of being left out.
                            json.put(EventKeys.decode(""), 0);
                            th.printStackTrace();
                        }
                    }
                    Map<String, Object> extra = ad.mediationExtra;
                    if (extra != null) {
                        try {
                            Object obj = extra.get(EventKeys.decode(""));
                            // Only when the mediation entry parses to the integer 2. A non-numeric
                            // value throws, the throw is swallowed, and this whole block is
                            // skipped.
                            if (obj != null && Integer.parseInt(obj.toString()) == 2) {
                                if (d != null) {
                                    // A price passed by the caller takes precedence over the one
                                    // in mediationExtra. Both are scaled by 100000 and rounded to
                                    // a long, so 0.5 becomes 50000.
                                    json.put(EventKeys.decode(""), Math.round(d.doubleValue() * 1.0E5d));
                                } else {
                                    Object obj2 = ad.mediationExtra.get(EventKeys.decode(""));
                                    if (obj2 != null) {
                                        json.put(EventKeys.decode(""), Math.round(Double.parseDouble(obj2.toString()) * 1.0E5d));
                                    }
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    // ad is already known to be non-null here because it was checked before
                    // submission. The report task is posted to the main thread, so it runs after
                    // this worker step.
                    if (ad != null) {
                        HandlerUtils.getMainHandler().post(new AdReportTask(ad, tag));
                    }
                } catch (JSONException ignored) {
                }
                // The builder is outside the try, so the event is sent even when payload building
                // stopped early.
                EventBuilder builder = new EventBuilder(currentTimeMillis);
                builder.tag = tag;
                builder.label = EventKeys.decode("");
                builder.logExtra = ad.logExtra;
                builder.creativeId = ad.creativeId;
                builder.setExtJson(json);
                builder.materialMeta = ad.getMaterialMeta();
                builder.send(null);
                // A winNoticeMode of 1 skips win notices. Otherwise, mediation ads go through
                // WinNoticeSender with a callback, and other ads go through sendWinUrls, which
                // needs a device id.
                if (ad.winNoticeMode != 1) {
                    if (ad.isMediation()) {
                        WinNoticeSender.send(ad.winUrls, new WinNoticeSender.Callback(EventKeys.decode(""), ad));
                    } else {
                        AdEventReporter.sendWinUrls(ad);
                    }
                }
                // The security report needs the setting enabled and a ready manager. prepare is
                // called before the inner manager is read, and that manager may still be null.
                if (SdkSettings.instance.config.isSecReportEnabled()) {
                    SecManager secManager = SecHolder.Holder.INSTANCE.secManager;
                    if (secManager != null && secManager.isReady()) {
                        secManager.prepare();
                        PglMSManager manager = secManager.manager;
                        if (manager != null) {
                            manager.report("");
                        }
                    }
                }
            }
        });
    }

    /**
     * Unlike most methods here, the null-ad check runs inside the task, so the timestamp and
     * queuing happen even for a null ad. Exposure data is sent only when exposureInfo is given.
     * The ad id, seconds since caching and track id are always attempted.
     */
    @JProtect
    @Keep
    public static void logFullEvent(final Context context, final String label, final AdInfo ad, final ExposureInfo exposureInfo, final String tag, final boolean z, final Map<String, Object> map, final int mode) {
        final long currentTimeMillis = System.currentTimeMillis();
        submitTask(new NamedRunnable(DynamicUnlockView.decode("")) {
            @Override
            public void run() {
                if (ad == null) {
                    return;
                }
                JSONObject json = new JSONObject();
                try {
                    if (exposureInfo != null) {
                        JSONObject exposureJson = exposureInfo.toJson();
                        // The flag z goes into the exposure object. It is put before the caller's
                        // map, so a map entry with the same key replaces it.
                        exposureJson.put(KeyPool.Decoder.decode(""), z);
                        // mode is recorded only when it is 1 or 2. For example, 0 or 3 leaves the
                        // field out.
                        if (mode >= 1 && mode <= 2) {
                            exposureJson.put(KeyPool.Decoder.decode(""), mode);
                        }
                        if (map != null) {
                            for (Map.Entry<String, Object> entry : map.entrySet()) {
                                exposureJson.put(entry.getKey(), entry.getValue());
                            }
                        }
                        // Put after the map entries, so the ad's interaction type overrides any
                        // map entry under that key.
                        exposureJson.put(KeyPool.Decoder.decode(""), ad.interactionType);
                        // The exposure data is embedded as a JSON string, not as a nested object.
                        json.put(KeyPool.Decoder.decode(""), exposureJson.toString());
                    }
                    json.putOpt(KeyPool.Decoder.decode(""), ad.adId);
                    double nowSeconds = System.currentTimeMillis() / 1000L;
                    JSONObject cacheInfo = ad.getCacheInfo();
                    float elapsed = (float) (nowSeconds - (cacheInfo != null ? cacheInfo.optDouble("", 0.0) : 0.0));
                    json.putOpt(KeyPool.Decoder.decode(""), !(elapsed > 0.0f) ? 0.0f : elapsed);
                    json.putOpt(KeyPool.Decoder.decode(""), ad.trackId);
                } catch (JSONException unused) {
                }
                EventBuilder builder = new EventBuilder(currentTimeMillis);
                builder.tag = tag;
                builder.label = label;
                builder.logExtra = ad.logExtra;
                builder.creativeId = ad.creativeId;
                builder.setExtJson(json);
                builder.materialMeta = ad.getMaterialMeta();
                builder.send(null);
                // Show tracking urls fire only for one specific label and only when a device id
                // exists. This runs after the event has been handed to the builder.
                if (!TextUtils.isEmpty(PrivacyHelper.getDeviceId(SdkContext.get())) && KeyPool.Decoder.decode("").equals(label)) {
                    TrackerManager.Dispatcher.send(VastUtils.buildTrackUrls(ad.showUrls, true));
                }
                // The show hook runs for the same label whether or not a device id is present.
                if (KeyPool.Decoder.decode("").equals(label)) {
                    AdEventHooks.onShow(ad);
                }
            }
        });
    }

    /**
     * extJson is modified in place, so the caller's object changes. The nested string under one
     * key is parsed, enriched and written back as a string. j is sent as the builder's log extra
     * and j2 as its extra, both as decimal strings. A null extJson skips all enrichment, and the
     * event is sent with null extra JSON.
     */
    @JProtect
    @Keep
    public static void logTimedEvent(final AdInfo ad, final String category, final String tag, final String label, final long j, final long j2, final JSONObject extJson) {
        if (ad == null) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        submitTask(new NamedRunnable(FormatKeys.decode("")) {
            @Override
            public void run() {
                if (extJson != null) {
                    JSONObject innerJson = new JSONObject();
                    try {
                        // When the key is absent, the empty innerJson created above is used. When
                        // the text is not valid JSON, the constructor throws, and everything after
                        // it, including the show hook, is skipped.
                        String innerJsonText = extJson.optString(KeyPool.Decoder.decode(""), null);
                        if (innerJsonText != null) {
                            innerJson = new JSONObject(innerJsonText);
                        }
                        // Device state is added for every label except one, which is the same
                        // label that triggers the show handling below.
                        if (!KeyPool.Decoder.decode("").equals(label)) {
                            innerJson.put(KeyPool.Decoder.decode(""), DeviceStateUtils.getState(SdkContext.get(), false).toString());
                        }
                        extJson.put(KeyPool.Decoder.decode(""), innerJson.toString());
                        extJson.put(KeyPool.Decoder.decode(""), tag);
                        // For the show label, the hook runs and the seconds since caching are
                        // derived from a cache-info string inside extJson, not from
                        // ad.getCacheInfo(). Tracking urls then fire when a device id exists.
                        if (KeyPool.Decoder.decode("").equals(label)) {
                            AdEventHooks.onShow(ad);
                            String cacheInfoText = extJson.optString(KeyPool.Decoder.decode(""));
                            double nowSeconds = System.currentTimeMillis() / 1000L;
                            JSONObject cacheInfo = AdInfo.parseCacheInfo(cacheInfoText);
                            float elapsed = (float) (nowSeconds
                                    - (cacheInfo != null ? cacheInfo.optDouble("", 0.0) : 0.0));
                            extJson.putOpt(KeyPool.Decoder.decode(""), !(elapsed > 0.0f) ? 0.0f : elapsed);
                            if (!TextUtils.isEmpty(PrivacyHelper.getDeviceId(SdkContext.get()))) {
                                if (ad != null) {
                                    TrackerManager.Dispatcher.send(VastUtils.buildTrackUrls(ad.showUrls, true));
                                }
                            }
                        }
                    } catch (JSONException unused) {
                    }
                }
                EventBuilder builder = new EventBuilder(currentTimeMillis);
                builder.category = category;
                builder.tag = tag;
                builder.label = label;
                builder.logExtra = String.valueOf(j);
                builder.extra = String.valueOf(j2);
                builder.creativeId = ad.creativeId;
                builder.setExtJson(extJson);
                builder.materialMeta = ad.getMaterialMeta();
                builder.send(null);
                // Debug output only, gated on the logger flag, and written after the send.
                if (Logger.debugEnabled) {
                    Logger.logDebug(KeyPool.Decoder.decode(""), KeyPool.Decoder.decode(""));
                }
            }
        });
    }

    /**
     * Removes one entry from the caller's map, so the map must be mutable and the caller sees it
     * shrink. A Long value under that key goes to the top level; any other type, such as an
     * Integer 5, is sent as 0. A null or empty map sends only ad and track ids.
     */
    @JProtect
    @Keep
    public static void logMapEventAsync(final AdInfo ad, final String tag, final Map<String, Object> map) {
        final long currentTimeMillis = System.currentTimeMillis();
        if (ad == null) {
            return;
        }
        submitTask(new NamedRunnable(EventKeys.decode("")) {
            @Override
            public void run() {
                Context context = SdkContext.get();
                JSONObject json = new JSONObject();
                if (map != null && map.size() > 0) {
                    try {
                        JSONObject extrasJson = new JSONObject();
                        // Device state is put before the map entries are copied, so a map entry
                        // under the same key overwrites it.
                        extrasJson.put(FormatKeys.decode(""), DeviceStateUtils.getState(context, false).toString());
                        Object remove = map.remove(FormatKeys.decode(""));
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            extrasJson.put(entry.getKey(), entry.getValue());
                        }
                        if (remove instanceof Long) {
                            json.put(FormatKeys.decode(""), remove);
                        } else {
                            json.put(FormatKeys.decode(""), 0);
                        }
                        json.put(FormatKeys.decode(""), extrasJson.toString());
                    } catch (Exception unused) {
                    }
                    // Returns so the plain event below is not also sent.
                    AdEventReporter.dispatchEventAt(currentTimeMillis, context, ad, tag, FormatKeys.decode(""), json);
                    return;
                }
                AdEventReporter.logSimpleEventAt(currentTimeMillis, context, ad, tag, FormatKeys.decode(""));
            }
        });
    }

    /**
     * Queues an event whose payload holds only the ad id and track id. putOpt leaves out either
     * one when it is null. The time comes from the caller, so queue delay does not change it.
     */
    @JProtect
    @Keep
    private static void dispatchEvent(long time, Context context, AdInfo ad, String tag, String label) {
        if (ad == null) {
            return;
        }
        submitTask(new NamedRunnable(TextDecoder.decode("")) {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.putOpt(EventKeys.decode(""), ad.adId);
                    json.putOpt(EventKeys.decode(""), ad.trackId);
                } catch (JSONException unused) {
                }
                EventBuilder builder = new EventBuilder(time);
                builder.tag = tag;
                builder.label = label;
                builder.logExtra = ad.logExtra;
                builder.creativeId = ad.creativeId;
                builder.setExtJson(json);
                builder.materialMeta = ad.getMaterialMeta();
                builder.send(null);
            }
        });
    }

    /**
     * Adds ad id and track id to the caller's extJson in place before sending. A null extJson only
     * logs a debug line, and the event is sent with null extra JSON. Callers that are already
     * inside a task queue a second task here.
     */
    @JProtect
    @Keep
    private static void dispatchEventWithJson(long time, Context context, AdInfo ad, String tag, String label, JSONObject extJson) {
        if (ad == null) {
            return;
        }
        submitTask(new NamedRunnable(FormatKeys.decode("")) {
            @Override
            public void run() {
                try {
                    if (extJson != null) {
                        extJson.putOpt(DynamicUnlockView.decode(""), ad.adId);
                        extJson.putOpt(DynamicUnlockView.decode(""), ad.trackId);
                    } else {
                        Logger.logDebug(DynamicUnlockView.decode(""), DynamicUnlockView.decode(""));
                    }
                } catch (JSONException unused) {
                }
                EventBuilder builder = new EventBuilder(time);
                builder.tag = tag;
                builder.label = label;
                builder.logExtra = ad.logExtra;
                builder.creativeId = ad.creativeId;
                builder.setExtJson(extJson);
                builder.materialMeta = ad.getMaterialMeta();
                builder.send(null);
            }
        });
    }

    /**
     * Public pass-through so the anonymous tasks and outside callers can reach the private
     * dispatcher with an explicit time.
     */
    public static void dispatchEventAt(long time, Context context, AdInfo ad, String tag, String label, JSONObject extJson) {
        dispatchEventWithJson(time, context, ad, tag, label, extJson);
    }

    /**
     * A null extJson is replaced by an empty object, so the ad and track ids always get a place to
     * go.
     */
    @JProtect
    @Keep
    public static void logEventJson(Context context, AdInfo ad, String tag, String label, JSONObject extJson) {
        if (ad == null) {
            return;
        }
        if (extJson == null) {
            extJson = new JSONObject();
        }
        dispatchEventWithJson(System.currentTimeMillis(), context, ad, tag, label, extJson);
    }

    /**
     * Unlike the map helpers, the inner object is stored as a nested JSON object, not a string. It
     * holds a fixed string value and the number 0.
     */
    public static void logEmptyEvent(Context context, AdInfo ad, String tag) {
        if (ad == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.putOpt(KeyPool.Decoder.decode(""), KeyPool.Decoder.decode(""));
            jSONObject2.putOpt(KeyPool.Decoder.decode(""), 0);
            json.putOpt(KeyPool.Decoder.decode(""), jSONObject2);
        } catch (Exception unused) {
        }
        logEventJson(context, ad, tag, KeyPool.Decoder.decode(""), json);
    }

    /**
     * The null-ad check and the timestamp both happen on the worker, so the event time is when the
     * task runs, not when it was called. The flag is encoded as 1 for true and 2 for false inside
     * a nested string, and j goes at the top level.
     */
    public static void logBoolEvent(final Context context, final AdInfo ad, final String tag, final long j, final boolean z) {
        submitTask(new NamedRunnable(DynamicUnlockView.decode("")) {
            @Override
            public void run() {
                if (ad == null) {
                    return;
                }
                JSONObject jSONObject = new JSONObject();
                JSONObject jSONObject2 = new JSONObject();
                try {
                    jSONObject.put(KeyDecoder.decode(""), z ? 1 : 2);
                    jSONObject2.put(KeyDecoder.decode(""), jSONObject.toString());
                    jSONObject2.put(KeyDecoder.decode(""), j);
                } catch (Throwable th) {
                    Logger.logError(th.toString());
                }
                AdEventReporter.dispatchEventAt(System.currentTimeMillis(), context, ad, tag, KeyDecoder.decode(""), jSONObject2);
            }
        });
    }

    /**
     * Sends only ad and track ids with the current time.
     */
    public static void logSimpleEvent(Context context, AdInfo ad, String tag, String label) {
        if (ad == null) {
            return;
        }
        dispatchEvent(System.currentTimeMillis(), context, ad, tag, label);
    }

    /**
     * j and i go at the top level. Map entries go into a nested object that is sent as a string.
     * Time tracking data is merged into that nested object only for two specific labels and only
     * when timeTrackPair is given. Any failure is swallowed, and the partial payload is still
     * sent.
     */
    public static void logCountEvent(Context context, AdInfo ad, String tag, String label, long j, int i, Map<String, Object> map, TimeTrackPair timeTrackPair) {
        if (ad == null) {
            return;
        }
        JSONObject json = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            json.put(EventKeys.decode(""), j);
            json.put(EventKeys.decode(""), i);
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    jSONObject2.put(entry.getKey(), entry.getValue());
                }
            }
            if ((EventKeys.decode("").equals(label) || EventKeys.decode("").equals(label)) && timeTrackPair != null) {
                timeTrackPair.toJson(jSONObject2);
            }
            json.put(EventKeys.decode(""), jSONObject2.toString());
        } catch (Throwable unused) {
        }
        dispatchEventWithJson(System.currentTimeMillis(), context, ad, tag, label, json);
    }

    /**
     * Also sends nothing when context is null. A null bodyJson throws inside the try, so the event
     * goes out with only extraLong.
     */
    public static void logLongEvent(Context context, AdInfo adInfo, String adType, String adEvent, long extraLong, JSONObject bodyJson) {
        if (adInfo == null || context == null) {
            return;
        }
        JSONObject originalJson = new JSONObject();
        try {
            originalJson.put(FormatKeys.decode(""), extraLong);
            originalJson.put(FormatKeys.decode(""), bodyJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        dispatchEventWithJson(System.currentTimeMillis(), context, adInfo, adType, adEvent, originalJson);
    }

    /**
     * The null-ad check is left to dispatchEventWithJson. A null map throws inside the try, the
     * error is logged, and the event is sent without the extras key.
     */
    public static void logMapOnly(Context context, AdInfo ad, String tag, String label, Map<String, Object> map) {
        JSONObject extrasJson = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                extrasJson.put(entry.getKey(), entry.getValue());
            }
            json.put(TextDecoder.decode(""), extrasJson.toString());
        } catch (Throwable th) {
            Logger.logError(th.toString());
        }
        dispatchEventWithJson(System.currentTimeMillis(), context, ad, tag, label, json);
    }

    /**
     * With extJson, the JSON is wrapped as a string under one key. Without it, only ids are sent.
     * The show hook runs on the caller's thread right away, which can be before the queued event
     * is sent.
     */
    public static void logOptionalJson(Context context, AdInfo ad, String tag, String label, JSONObject extJson) {
        if (ad == null) {
            return;
        }
        if (extJson != null) {
            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject2.put(DynamicUnlockView.decode(""), extJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dispatchEventWithJson(System.currentTimeMillis(), context, ad, tag, label, jSONObject2);
        } else {
            dispatchEvent(System.currentTimeMillis(), context, ad, tag, label);
        }
        if (DynamicUnlockView.decode("").equals(label)) {
            AdEventHooks.onShow(ad);
        }
    }

    /**
     * Sends nothing unless both context and extJson are non-null. A null ad is dropped later in
     * dispatchEventWithJson.
     */
    public static void logJsonWithLong(Context context, AdInfo ad, String tag, String label, JSONObject extJson, long j) {
        String str3 = "";
        if (context != null && extJson != null) {
            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject2.put(FormatKeys.decode(str3), extJson.toString());
                jSONObject2.put(FormatKeys.decode(str3), j);
            } catch (Throwable unused) {
            }
            dispatchEventWithJson(System.currentTimeMillis(), context, ad, tag, label, jSONObject2);
        }
    }

    // Runs the task on the background pool when enabled, otherwise inline.
    public static void submitTask(NamedRunnable task) {
        // When run inline, any exception thrown by the task reaches the caller of submitTask.
        if (VastUtils.useBackgroundThread()) {
            ThreadPools.io().execute(task);
        } else {
            task.run();
        }
    }

    /**
     * A null slot restores with an empty code id. A slot with non-empty bid markup reports
     * nothing.
     */
    public static void reportSlotCode(AdSlot slot) {
        if (slot == null) {
            restoreCachedAd("");
        } else if (TextUtils.isEmpty(slot.getBidAdm())) {
            restoreCachedAd(slot.getCodeId());
        }
    }

    /**
     * The only payload field is the current time in milliseconds, inside a nested string. The
     * label comes from TextDecoder.
     */
    public static void logInitEvent(AdInfo ad, String tag) {
        if (ad != null) {
            JSONObject json = new JSONObject();
            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject2.put(TextDecoder.decode(""), System.currentTimeMillis());
                json.put(TextDecoder.decode(""), jSONObject2.toString());
            } catch (Exception unused) {
            }
            dispatchEventWithJson(System.currentTimeMillis(), SdkContext.get(), ad, tag, TextDecoder.decode(""), json);
        }
    }

    /**
     * j goes directly at the top level of the payload, and the label is fixed from TextDecoder.
     */
    public static void logLongValue(AdInfo ad, String tag, long j) {
        if (ad != null) {
            JSONObject json = new JSONObject();
            try {
                json.put(TextDecoder.decode(""), j);
            } catch (Exception unused) {
            }
            dispatchEventWithJson(System.currentTimeMillis(), SdkContext.get(), ad, tag, TextDecoder.decode(""), json);
        }
    }

    /**
     * A duration of -1 means none, and the field is left out. The event goes through logAdEvent on
     * the worker with a fixed tag from FormatKeys, and the caller's label is used as the event
     * label.
     */
    public static void logTimedMap(final AdInfo ad, final String label, final long duration, final Map<String, Object> map) {
        if (ad != null) {
            final long currentTimeMillis = System.currentTimeMillis();
            submitTask(new NamedRunnable(KeyPool.Decoder.decode("")) {
                @Override
                public void run() {
                    JSONObject json = new JSONObject();
                    try {
                        if (duration != -1) {
                            json.put(FormatKeys.decode(""), duration);
                        }
                        JSONObject extrasJson = new JSONObject();
                        if (map != null) {
                            for (Map.Entry<String, Object> entry : map.entrySet()) {
                                extrasJson.put(entry.getKey(), entry.getValue());
                            }
                        }
                        json.put(FormatKeys.decode(""), extrasJson.toString());
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    AdEventReporter.logAdEvent(currentTimeMillis, ad, FormatKeys.decode(""), label, json, null);
                }
            });
        }
    }

    /**
     * A null value is skipped by putOpt, but the empty inner object is still attached and the
     * event is still sent.
     */
    public static void logStringEvent(AdInfo ad, String tag, String value) {
        if (ad != null) {
            JSONObject json = new JSONObject();
            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject2.putOpt(TextDecoder.decode(""), value);
                json.putOpt(TextDecoder.decode(""), jSONObject2);
            } catch (JSONException unused) {
            }
            dispatchEventWithJson(System.currentTimeMillis(), SdkContext.get(), ad, tag, TextDecoder.decode(""), json);
        }
    }

    /**
     * Reads a saved timestamp, either from the multi-process store or from preferences, and
     * computes how long ago it was saved. A read failure counts as 0, which makes the age far
     * larger than the window, so the store is cleared.
     */
    public static void restoreCachedAd(final String codeId) {
        final long currentTimeMillis = System.currentTimeMillis();
        submitTask(new NamedRunnable(KeyPool.Decoder.decode("")) {
            @Override
            public void run() {
                long savedTime;
                try {
                    JSONObject json = new JSONObject();
                    JSONObject codeJson = new JSONObject();
                    codeJson.put(KeyPool.Decoder.decode(""), codeId);
                    json.put(KeyPool.Decoder.decode(""), codeJson.toString());
                    long now = System.currentTimeMillis();
                    try {
                        if (VastUtils.isMultiProcess()) {
                            savedTime = AdUtils.getLong("", "", 0L);
                        } else {
                            SharedPreferences preferences = VastUtils.getPreferences("");
                            savedTime = preferences != null ? preferences.getLong("", 0L) : 0L;
                        }
                    } catch (Throwable unused) {
                        savedTime = 0;
                    }
                    // Example: a timestamp saved 120000 ms ago gives an age of 120000, which is
                    // inside the window and is reported as the age. A timestamp in the future
                    // gives a negative age and leads to clearing.
                    long age = now - savedTime;
                    // Only report a cached ad saved within the last ten minutes; otherwise drop the cache.
                    if (age <= 600000 && age >= 0) {
                        json.put(KeyPool.Decoder.decode(""), age);
                        String tag = null;
                        String cachedAdJson;
                        try {
                            if (VastUtils.isMultiProcess()) {
                                cachedAdJson = AdUtils.getString("", "", null);
                            } else {
                                SharedPreferences preferences = VastUtils.getPreferences("");
                                cachedAdJson = preferences != null ? preferences.getString("", null) : null;
                            }
                        } catch (Throwable unused) {
                            cachedAdJson = null;
                        }
                        // When no cached text exists, the JSONObject constructor throws on null,
                        // and the outer catch ends the task without sending. A parse that yields
                        // no ad returns quietly.
                        AdInfo cachedAd = VastUtils.parseAd(new JSONObject(cachedAdJson));
                        if (cachedAd == null) {
                            return;
                        }
                        try {
                            if (VastUtils.isMultiProcess()) {
                                tag = AdUtils.getString("", "", null);
                            } else {
                                SharedPreferences preferences = VastUtils.getPreferences("");
                                if (preferences != null) {
                                    tag = preferences.getString("", null);
                                }
                            }
                        } catch (Throwable unused) {
                        }
                        // The tag read from storage may be null if it was missing or could not be
                        // read. The age is sent with the code id inside the payload.
                        AdEventReporter.logAdEvent(currentTimeMillis, cachedAd, tag, KeyPool.Decoder.decode(""), json, null);
                    } else if (VastUtils.isMultiProcess()) {
                        AdUtils.clear("");
                    } else {
                        SharedPreferences preferences = VastUtils.getPreferences("");
                        if (preferences != null) {
                            preferences.edit().clear().apply();
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        });
    }

    /**
     * The null-ad check and the timestamp both happen on the worker. A null adSlot throws inside
     * the try, the error is logged, and the event is still sent, possibly without the nested
     * string.
     */
    public static void logNativeAdType(final Context context, final AdInfo ad, final String tag) {
        submitTask(new NamedRunnable(DynamicUnlockView.decode("")) {
            @Override
            public void run() {
                if (ad == null) {
                    return;
                }
                JSONObject jSONObject = new JSONObject();
                JSONObject jSONObject2 = new JSONObject();
                try {
                    jSONObject.put(FormatKeys.decode(""), ad.adSlot.getNativeAdType());
                    jSONObject.put(FormatKeys.decode(""), ad.interactionType);
                    jSONObject2.put(FormatKeys.decode(""), jSONObject.toString());
                } catch (Throwable th) {
                    Logger.logError(th.toString());
                }
                AdEventReporter.dispatchEventAt(System.currentTimeMillis(), context, ad, tag, FormatKeys.decode(""), jSONObject2);
            }
        });
    }

    /**
     * Same behaviour as logSimpleEvent: only ad and track ids at the current time.
     */
    public static void logBasicEvent(Context context, AdInfo ad, String tag, String label) {
        if (ad == null) {
            return;
        }
        dispatchEvent(System.currentTimeMillis(), context, ad, tag, label);
    }

    /**
     * extras is attached as a nested object, not a string, and putOpt leaves it out when it is
     * null. time goes in as a long.
     */
    public static void logLongJson(Context context, AdInfo ad, String tag, String type, long time, JSONObject extras) {
        if (ad == null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(FlowLightView.decode(""), time);
            jSONObject.putOpt(FlowLightView.decode(""), extras);
        } catch (Exception unused) {
        }
        dispatchEventWithJson(System.currentTimeMillis(), context, ad, tag, type, jSONObject);
    }

    /**
     * Same payload shape and key source as logMapEvent: map entries become a nested string under a
     * KeyTable key.
     */
    public static void logMapDetail(Context context, AdInfo ad, String tag, String label, Map<String, Object> map) {
        if (ad == null) {
            return;
        }
        JSONObject json = new JSONObject();
        JSONObject extrasJson = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    extrasJson.put(entry.getKey(), entry.getValue());
                }
            }
            json.put(KeyTable.decode(""), extrasJson.toString());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        dispatchEventWithJson(System.currentTimeMillis(), context, ad, tag, label, json);
    }

    /**
     * A null extJson still sends an event whose payload ends up holding only ad and track ids.
     */
    public static void logJsonEvent(Context context, AdInfo ad, String tag, String label, JSONObject extJson) {
        String str3 = "";
        if (ad == null) {
            return;
        }
        JSONObject jSONObject2 = new JSONObject();
        if (extJson != null) {
            try {
                jSONObject2.put(KeyDecoder.decode(str3), extJson.toString());
            } catch (Exception unused) {
            }
        }
        dispatchEventWithJson(System.currentTimeMillis(), context, ad, tag, label, jSONObject2);
    }

    /**
     * Passes -1 as the duration so that logTimedMap leaves the duration field out.
     */
    public static void logMapEventDefault(AdInfo ad, String label, Map<String, Object> map) {
        if (ad == null) {
            return;
        }
        logTimedMap(ad, label, -1L, map);
    }
}
