// Stand-in for the ad SDK's logger (every logger name of the SDK points here).
package lib.ads.sdk.base.util;

import android.util.Log;

public class Logger {
    public static boolean debugEnabled;

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String msg) {
        Log.e("AdSdk", msg);
    }
}
