// Stand-in for the ad SDK's settings provider.
package sdk.ad.core.open.settings;

import android.content.Context;

public class SettingsProvider {
    private static final SettingsProvider INSTANCE = new SettingsProvider();
    public String cacheDirName = "ad_splash_cache";

    public static SettingsProvider get(Context context) {
        return INSTANCE;
    }

    public String getCacheDirName() {
        return cacheDirName;
    }
}
