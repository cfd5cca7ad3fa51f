// Stand-in for the mobile-ads SDK's internal debug logger.
package c.k.b.d.a.y.c;

import android.util.Log;

public final class c1 {
    public static void k(String msg) {
        Log.d("Ads", msg);
    }
}
