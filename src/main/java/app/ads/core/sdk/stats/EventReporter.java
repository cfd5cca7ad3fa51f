package app.ads.core.sdk.stats;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Ad SDK stats events; they are kept in memory and logged, and sent nowhere.
 */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();
    /**
     * Copy-on-write lets report run on any thread while others iterate. Each add copies the list.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(String event, JSONObject params) {
        // A null params appears as the text "null".
        events.add(event + " " + params);
        Log.i("SdkStats", event + " " + params);
    }
}
