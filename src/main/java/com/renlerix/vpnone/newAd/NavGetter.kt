/*
 * Adapter that loads a Google Mobile Ads native ad and shows it inside a container the caller
 * passes. load suspends until the loader reports an ad or a failure, then returns the ad or null.
 * show inflates the ad layout, fills in and registers the headline, body and call-to-action views,
 * and replaces the container's content with the ad view.
 */
package com.renlerix.vpnone.newAd

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.ads2.AdAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.renlerix.vpnone.R
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Native ad adapter ("nav"): the ad is drawn into the container the caller passes.
 */
class NavGetter : AdAdapter<NativeAd> {
    override val adType: String = "nav"

    override suspend fun load(id: String, context: Context, placement: String, onClosed: () -> Unit): NativeAd? {
        // The first of the success and failure callbacks resumes the wait. The isActive checks
        // stop a later callback, or a cancelled wait, from being resumed a second time.
        return suspendCancellableCoroutine { continuation ->
            AdLoader.Builder(context, id)
                .forNativeAd { ad ->
                    Log.d("Admanage", "拉取原生成功,id:$id")
                    if (continuation.isActive) continuation.resume(ad) {}
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.d("Admanage", "拉取原生失败,id:$id ${loadAdError.message}")
                        if (continuation.isActive) continuation.resume(null) {}
                    }
                })
                .build()
                .loadAd(AdRequest.Builder().build())
        }
    }

    override suspend fun show(
        ad: Any?,
        activity: Activity,
        container: ViewGroup?,
        onClosed: () -> Unit
    ) {
        // Anything that is not a NativeAd, or a null container, is ignored, and onClosed is then
        // not called.
        if (ad is NativeAd && container != null) {
            // The container is passed only so the layout gets its layout parameters; the view is
            // attached below, after the old content is removed.
            val adView = LayoutInflater.from(activity).inflate(R.layout.ad_nav, container, false) as NativeAdView
            adView.setHeadlineView(adView.findViewById<TextView>(R.id.ad_headline)?.apply { text = ad.headline })
            adView.setBodyView(adView.findViewById<TextView>(R.id.ad_body)?.apply { text = ad.body })
            adView.setCallToActionView(adView.findViewById<TextView>(R.id.ad_call_to_action)?.apply { text = ad.callToAction })
            adView.setNativeAd(ad)
            container.removeAllViews()
            container.addView(adView)
            Log.d("Admanage", "展示原生成功")
            // Like a banner, a native ad has no close event, so onClosed runs once it is placed.
            onClosed()
        }
    }
}
