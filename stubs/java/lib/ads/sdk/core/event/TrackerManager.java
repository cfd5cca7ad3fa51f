// Stand-in for the ad SDK's tracking-URL dispatcher: keeps the URLs in memory and logs them.
package lib.ads.sdk.core.event;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrackerManager {
    public static class Dispatcher {
        public static final List<String> SENT = new CopyOnWriteArrayList<>();

        public static void send(List<String> urls) {
            if (urls == null) return;
            SENT.addAll(urls);
            Log.i("AdTracker", String.valueOf(urls));
        }
    }
}
