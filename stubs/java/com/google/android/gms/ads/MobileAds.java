// Stand-in for Google Mobile Ads' MobileAds (play-services-ads, not served): checks the app id and reports initialized.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (metaData == null || metaData.getString("com.google.android.gms.ads.APPLICATION_ID") == null) {
            throw new IllegalStateException("Missing application ID: add meta-data com.google.android.gms.ads.APPLICATION_ID");
        }
        // Completes without setting up the SDK or its adapters; Google Mobile Ads calls the
        // listener only after adapter setup.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onInitializationComplete(new InitializationStatus() {});
        });
    }
}
