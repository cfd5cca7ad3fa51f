// Stand-in for the ad SDK's exposure data.
package lib.ads.sdk.core.main.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ExposureInfo {
    public long duration;
    public float visibleRatio;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("duration", duration).put("visible_ratio", visibleRatio);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
