// Stand-in for the ad SDK's report hooks: they log the ad.
package lib.ads.sdk.core.main;

import android.util.Log;

import lib.ads.sdk.core.main.model.AdInfo;

public class AdEventHooks {
    public static void beforeReport(AdInfo ad) {
        Log.d("AdHooks", "report " + ad.adId);
    }

    public static void onShow(AdInfo ad) {
        Log.d("AdHooks", "show " + ad.adId);
    }
}
