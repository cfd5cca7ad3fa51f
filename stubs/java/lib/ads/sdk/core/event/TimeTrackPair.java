// Stand-in for the ad SDK's time-track value.
package lib.ads.sdk.core.event;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeTrackPair {
    public long time;

    public JSONObject toJson(JSONObject json) {
        JSONObject out = json != null ? json : new JSONObject();
        try {
            out.put("time", time);
        } catch (JSONException ignored) {
        }
        return out;
    }
}
