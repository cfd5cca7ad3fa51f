// Stand-in for the ad SDK's download-manager check.
package c.i.a.b.r;

import android.content.Context;

public class n_2 {
    public static boolean D(Context context) {
        return context != null && context.getSystemService(Context.DOWNLOAD_SERVICE) != null;
    }
}
