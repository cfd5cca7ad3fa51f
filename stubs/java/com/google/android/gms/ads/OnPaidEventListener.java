// Stand-in for Google Mobile Ads' OnPaidEventListener (play-services-ads, not served); the stand-ins never fire it themselves.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
