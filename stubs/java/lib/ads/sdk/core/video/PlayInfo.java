// Stand-in for the ad SDK's video play data.
package lib.ads.sdk.core.video;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayInfo {
    public long position, duration;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("position", position).put("duration", duration);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
