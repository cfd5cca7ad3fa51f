// Stand-in for the ad SDK's network-type helper: 0 none, 1 mobile, 2 2G, 3 3G, 4 WiFi, 5 4G, 6 5G.
package sdk.ad.core.component.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
    private static int lastType;
    private static long lastTime;

    public static synchronized int getNetworkType(Context context, long cacheMs) {
        long now = System.currentTimeMillis();
        if (lastTime > 0 && now - lastTime < cacheMs) return lastType;
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        int type = 0;
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = 4;
            } else {
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS: case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA: case TelephonyManager.NETWORK_TYPE_1xRTT:
                        type = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS: case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA: case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP: case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        type = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = 5;
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        type = 6;
                        break;
                    default:
                        type = 1;
                }
            }
        }
        lastType = type;
        lastTime = now;
        return type;
    }
}
