// Stand-in for the ad SDK's device-state snapshot.
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.os.PowerManager;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.ad.core.component.utils.NetworkUtils;

public class DeviceStateUtils {
    public static Object getState(Context context, boolean withScreen) {
        JSONObject state = new JSONObject();
        try {
            state.put("time", System.currentTimeMillis());
            if (context != null) {
                state.put("network", NetworkUtils.getNetworkType(context, 0));
                if (withScreen) {
                    state.put("screen_on", ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive());
                }
            }
        } catch (JSONException ignored) {
        }
        return state;
    }
}
