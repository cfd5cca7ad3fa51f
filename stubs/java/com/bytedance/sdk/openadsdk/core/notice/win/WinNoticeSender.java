// Stand-in for the ad SDK's win-notice sender: keeps the URLs in memory and logs them.
package com.bytedance.sdk.openadsdk.core.notice.win;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.ads.sdk.core.main.model.AdInfo;

public class WinNoticeSender {
    public static final List<String> SENT = new CopyOnWriteArrayList<>();

    public static void send(List<String> winUrls, Callback callback) {
        if (winUrls != null) SENT.addAll(winUrls);
        Log.i("WinNotice", callback.tag + " " + winUrls);
    }

    public static class Callback {
        public final String tag;
        public final AdInfo ad;

        public Callback(String tag, AdInfo ad) {
            this.tag = tag;
            this.ad = ad;
        }
    }
}
