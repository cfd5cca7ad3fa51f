// Stand-in for the mobile-ads SDK's internal client logger.
package app.collections.ring;

import android.util.Log;

public final class se0 {
    private static final String TAG = "Ads";

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void h(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }

    public static void f(String msg) {
        Log.i(TAG, msg);
    }

    public static void g(String msg) {
        Log.w(TAG, msg);
    }
}
