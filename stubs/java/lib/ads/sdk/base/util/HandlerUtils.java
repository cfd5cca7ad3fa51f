// Stand-in for the ad SDK's handler helper.
package lib.ads.sdk.base.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
