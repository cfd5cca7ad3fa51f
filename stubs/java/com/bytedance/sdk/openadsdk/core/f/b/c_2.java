// Stand-in for the ad SDK's VAST tracker: firing fills the VAST macros and keeps the URLs in memory with a log line.
package com.bytedance.sdk.openadsdk.core.f.b;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.core.f.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class c_2 {
    public static final List<String> SENT = new CopyOnWriteArrayList<>();
    public final String url;
    public final c_3 type;
    public final boolean repeatable;
    private boolean fired;

    public c_2(String url, c_3 type, Boolean repeatable) {
        this.url = url;
        this.type = type;
        this.repeatable = Boolean.TRUE.equals(repeatable);
    }

    public enum c_3 {
        TRACKING_URL
    }

    public static void k(List<c_2> trackers, a error, long playheadMs, String assetUri, Object extra) {
        l(d(trackers, error, playheadMs, assetUri), extra);
    }

    // A tracker that is not repeatable gives its URL once.
    public static List<String> d(List<c_2> trackers, a error, long playheadMs, String assetUri) {
        List<String> urls = new ArrayList<>();
        for (c_2 tracker : trackers) {
            if (TextUtils.isEmpty(tracker.url) || (tracker.fired && !tracker.repeatable)) continue;
            tracker.fired = true;
            String url = tracker.url.replace("[ERRORCODE]", error == null ? "" : String.valueOf(error.code))
                    .replace("[CACHEBUSTING]", String.format(Locale.US, "%08d", (long) (Math.random() * 1e8)))
                    .replace("[ASSETURI]", assetUri == null ? "" : Uri.encode(assetUri));
            if (playheadMs >= 0) {
                url = url.replace("[CONTENTPLAYHEAD]", String.format(Locale.US, "%02d:%02d:%02d.%03d",
                        playheadMs / 3600000, playheadMs / 60000 % 60, playheadMs / 1000 % 60, playheadMs % 1000));
            }
            urls.add(url);
        }
        return urls;
    }

    public static void l(List<String> urls, Object extra) {
        SENT.addAll(urls);
        Log.i("VastTracker", String.valueOf(urls));
    }
}
