// Stand-in for the ad SDK's event model and sender: sent events stay in memory and are logged.
package lib.ads.sdk.core.event.model;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.ads.sdk.core.event.callback.EventCallback;

import org.json.JSONObject;

public class EventBuilder {
    public static final List<EventBuilder> SENT = new CopyOnWriteArrayList<>();
    public final long time;
    public String logExtra, adId, creativeId, tag, label, category, extra;
    public JSONObject materialMeta, extJson;

    public EventBuilder(long time) {
        this.time = time;
    }

    public void setExtJson(JSONObject json) {
        extJson = json;
    }

    public void send(EventCallback callback) {
        SENT.add(this);
        Log.i("AdEvent", tag + "/" + label + " " + extJson);
    }
}
