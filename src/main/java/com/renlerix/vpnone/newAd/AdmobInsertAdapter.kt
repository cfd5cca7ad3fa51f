/*
 * Loads and shows AdMob interstitial ads through the AdAdapter interface. load turns the SDK's
 * load callback into a suspend call that returns the ad, or null when loading fails. On success,
 * and only while the VPN is connected and the two Google service packages are not both installed,
 * it attaches a paid-event listener that sends each revenue event to reportAdValue. show takes the
 * object load returned, attaches AdContentCallback and displays it full screen, so the caller's
 * onClosed runs once the ad is dismissed or fails to show.
 */
package com.renlerix.vpnone.newAd

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import app.ad.report.AdValueBean
import app.ads2.AdAdapter
import common.lib.base.util.ResultUtils
import com.module.vpncore.VpnManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.module.vpncore.base.VPN
import com.renlerix.base114.extend.app
import com.renlerix.base114.net.api.reportAdValue
import com.renlerix.vpnone.App114
import com.renlerix.vpnone.model.MainVModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class AdmobInsertAdapter : AdAdapter<InterstitialAd> {
    /**
     * The same "int" tag is written as adformat in the revenue bean built below.
     */
    override val adType: String = "int"

    override suspend fun load(id: String, context: Context, placement: String, onClosed: () -> Unit): InterstitialAd? {
        // The coroutine stays suspended until one of the two load callbacks resumes it.
        return suspendCancellableCoroutine { continuation ->
            InterstitialAd.load(
                context, id, AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.d("Admanage", "拉取插页失败,id:$id 原因 ${loadAdError.message}")
                        // A failed load resumes with null rather than throwing, so callers treat
                        // null as no ad.
                        continuation.resume(null) {}
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        Log.d("Admanage", "拉取插页成功,id:$id")
                        // Any exception while setting up reporting is swallowed, so the ad is
                        // still returned at the resume below.
                        try {
                            (app as App114).initVpnManager()
                            // Ad revenue is reported only while the VPN is connected and Google services are not both installed
                            if (VpnManager.state == VPN.VPNState.CONNECTED &&
                                (!ResultUtils.installedPackages(context).contains("com.google.android.gms")
                                || !ResultUtils.installedPackages(context).contains("com.google.android.gsf"))) {
                                // The host is read once at load time, so a later server change
                                // does not affect revenue events from this ad.
                                val host = MainVModel.serverLiveData.value?.host
                                interstitialAd.setOnPaidEventListener(object : OnPaidEventListener {
                                    override fun onPaidEvent(adValue: AdValue) {
                                        // A paid event with no host is dropped without reporting.
                                        if (host.isNullOrEmpty()) {
                                            return
                                        }
                                        val bean = AdValueBean(
                                            host,
                                            advid = id,
                                            currencycode = adValue.currencyCode,
                                            precisiontype = adValue.precisionType,
                                            valuemicros = adValue.valueMicros,
                                            adcode = "admob",
                                            adformat = "int"
                                        )
                                        // The report runs in GlobalScope, detached from any screen
                                        // or from the caller's coroutine.
                                        GlobalScope.launch {
                                            reportAdValue(listOf(bean))
                                        }
                                    }
                                })
                            }
                        } catch (e: Exception) {
                        }
                        // The ad is resumed only after the listener setup, so the listener is
                        // already attached before the caller can show the ad.
                        continuation.resume(interstitialAd) {}
                    }
                })
        }
    }

    /**
     * ad is typed Any? but is cast to InterstitialAd when logging; show only builds this callback
     * for an InterstitialAd.
     */
    class AdContentCallback(private val ad: Any?, private val onClosed: () -> Unit) :
        FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Log.d("Admanage", "插页广告关闭 ${(ad as InterstitialAd).adUnitId}")
            onClosed()
        }

        /**
         * A failed show calls onClosed just like a dismissal, so the caller's flow continues
         * either way.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            onClosed()
        }

        override fun onAdShowedFullScreenContent() {
            Log.d("Admanage", "插页广告展示 ${(ad as InterstitialAd).adUnitId}")
        }
    }

    override suspend fun show(
        ad: Any?, 
        activity: Activity,
        container: ViewGroup?,
        onClosed: () -> Unit
    ) {
        // A null or non-interstitial object is ignored, and onClosed is then never called.
        if (ad is InterstitialAd) {
            ad.setFullScreenContentCallback(AdContentCallback(ad, onClosed))
            ad.show(activity)
        }
    }
}
