// Stand-in for the ad SDK's device-id helper.
package lib.ads.sdk.core.main;

import android.content.Context;
import android.provider.Settings;

public class PrivacyHelper {
    public static String getDeviceId(Context context) {
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
