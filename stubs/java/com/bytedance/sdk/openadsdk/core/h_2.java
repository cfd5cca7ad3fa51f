// Stand-in for the ad SDK's init-info holder (app name and icon from the application).
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import lib.ads.sdk.core.main.SdkContext;

public class h_2 {
    public static PAGSdk.PAGInitCallback a_4;
    public static final Holder a = new Holder();

    public static class Holder {
        public final InitInfo a = new InitInfo();
    }

    public static class InitInfo {
        public String l() {
            Context context = SdkContext.get();
            return context == null ? null : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }

        public int m() {
            Context context = SdkContext.get();
            return context == null ? 0 : context.getApplicationInfo().icon;
        }
    }
}
