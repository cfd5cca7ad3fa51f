// Stand-in for the ad SDK's main utilities (both VastUtils names of the SDK point here).
package lib.ads.sdk.core.main;

import android.content.SharedPreferences;
import android.text.TextUtils;

import ads.util.view.LocalPreferences;

import java.util.ArrayList;
import java.util.List;

import lib.ads.sdk.core.main.model.AdInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class VastUtils {
    public static boolean multiProcess;
    public static boolean backgroundThread = true;

    public static boolean isMultiProcess() {
        return multiProcess;
    }

    public static boolean useBackgroundThread() {
        return backgroundThread;
    }

    public static SharedPreferences getPreferences(String name) {
        return LocalPreferences.get(SdkContext.get(), name);
    }

    public static AdInfo parseAd(JSONObject json) {
        if (json == null) return null;
        AdInfo ad = new AdInfo();
        ad.materialMeta = json;
        ad.adId = json.optString("ad_id", null);
        ad.creativeId = json.optString("creative_id", null);
        ad.logExtra = json.optString("log_extra", null);
        ad.trackId = json.optString("track_id", null);
        ad.price = json.optString("price", null);
        ad.interactionType = json.optInt("interaction_type");
        ad.sourceType = json.optInt("source_type");
        ad.cacheInfo = json.optJSONObject("cache_info");
        ad.showUrls = strings(json.optJSONArray("show_urls"));
        ad.winUrls = strings(json.optJSONArray("win_urls"));
        return ad;
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) list.add(array.optString(i));
        return list;
    }

    // The timestamp macro is filled when withTimestamp is set; empty URLs are dropped.
    public static List<String> buildTrackUrls(List<String> urls, boolean withTimestamp) {
        List<String> out = new ArrayList<>();
        if (urls == null) return out;
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) continue;
            out.add(withTimestamp ? url.replace("[TIMESTAMP]", String.valueOf(System.currentTimeMillis())) : url);
        }
        return out;
    }
}
