// Stand-in for the ad SDK's context holder (every SdkContext name of the SDK points here), set by the SDK's init.
package lib.ads.sdk.core.main;

import android.content.Context;

public class SdkContext {
    public static Context context;

    public static Context get() {
        return context;
    }
}
