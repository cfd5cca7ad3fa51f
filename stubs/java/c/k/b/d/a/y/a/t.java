// Stand-in for the mobile-ads SDK's internal client utilities (pixels to dp).
package c.k.b.d.a.y.a;

import android.content.Context;

public final class t {
    public static final t a = new t();
    public final Util b = new Util();

    public static final class Util {
        public int b(Context context, int px) {
            return context == null ? px : Math.round(px / context.getResources().getDisplayMetrics().density);
        }
    }
}
