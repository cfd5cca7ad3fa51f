// Stand-in for the ad SDK's ad material model (both AdInfo names of the SDK point here).
package lib.ads.sdk.core.main.model;

import com.bytedance.sdk.openadsdk.AdSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdInfo {
    public String logExtra, adId, creativeId, trackId, price;
    public List<String> winUrls = new ArrayList<>(), showUrls = new ArrayList<>();
    public int interactionType, sourceType, winNoticeMode;
    public Map<String, Object> mediationExtra;
    public AdSlot adSlot;
    public Video video;
    public JSONObject materialMeta, cacheInfo;

    public JSONObject getMaterialMeta() {
        return materialMeta;
    }

    public JSONObject getCacheInfo() {
        return cacheInfo;
    }

    public boolean isMediation() {
        return mediationExtra != null && !mediationExtra.isEmpty();
    }

    public static JSONObject parseCacheInfo(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isVideo(AdInfo ad) {
        return ad != null && ad.video != null;
    }

    public static class Video {
        public long size;
        public double duration;
    }
}
