/*
 * Loads AdMob banners sized to the screen width and places them into a container view. load builds
 * an AdView, gives it an inline adaptive size, starts the request and suspends until the first
 * load result arrives. The listener stays attached for later loads, but only the first result
 * resumes the caller. Revenue reporting follows the same VPN and package conditions as the
 * interstitial adapter. show moves the returned AdView into the given container and calls onClosed
 * right away, because a banner has no close event.
 */
package com.renlerix.vpnone.newAd

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import app.ad.report.AdValueBean
import app.ads2.AdAdapter
import com.basic.utils.dp
import common.lib.base.util.ResultUtils
import com.module.vpncore.VpnManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.module.vpncore.base.VPN
import com.renlerix.base114.extend.app
import com.renlerix.base114.net.api.reportAdValue
import com.renlerix.vpnone.App114
import com.renlerix.vpnone.model.MainVModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class AdmobRequester : AdAdapter<AdView> {
    /**
     * The same "ban" tag is written as adformat in the revenue bean.
     */
    override val adType: String = "ban"

    override suspend fun load(id: String, context: Context, placement: String, onClosed: () -> Unit): AdView? {
        return suspendCancellableCoroutine { continuation ->
            val banner = AdView(context).apply {
                // Set ad size dynamically
                val windowManager = App114.context.getSystemService(Context.WINDOW_SERVICE) as android.view.WindowManager
                val displayMetrics = android.util.DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                val density = displayMetrics.density
                // The usable width is the screen width in pixels minus 40f.dp. Dividing by density
                // gives the dp width the adaptive size call expects. For example, with widthPixels
                // 1080, density 2.75 and 40f.dp equal to 110, (1080 − 110) / 2.75 = 352.7, which
                // truncates to 352.
                val adWidthPixels = displayMetrics.widthPixels - 40f.dp
                val adWidth = (adWidthPixels / density).toInt()
                // The second argument is the maximum banner height in dp that the SDK may choose.
                val adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 51)
                this.setAdSize(adSize)
                adUnitId = id
                // The request starts inside apply. Its result is delivered to the listener
                // attached just below.
                loadAd(AdRequest.Builder().build())
            }

            banner.setAdListener(
                object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // A failed load resumes with null instead of throwing; a banner that
                        // fails or refreshes after its first result resumes nothing again.
                        if (continuation.isActive) continuation.resume(null) {}
                        Log.d("Admanage", "拉取横幅失败,id:$id ${loadAdError.message}")
                    }

                    override fun onAdLoaded() {
                        // Unlike the interstitial, the banner is resumed before the reporting
                        // setup. Each later successful load repeats that setup and replaces the
                        // paid-event listener.
                        if (continuation.isActive) continuation.resume(banner) {}
                        Log.d("Admanage", "拉取横幅成功,id:$id")
                        try {
                            (app as App114).initVpnManager()
                            // Ad revenue is reported only while the VPN is connected and Google services are not both installed
                            if (VpnManager.state == VPN.VPNState.CONNECTED &&
                                (!ResultUtils.installedPackages(context).contains("com.google.android.gms")
                                || !ResultUtils.installedPackages(context).contains("com.google.android.gsf"))) {
                                // The host is captured on each successful load and used by that
                                // load's listener.
                                val host = MainVModel.serverLiveData.value?.host
                                banner.onPaidEventListener = object : OnPaidEventListener {
                                    override fun onPaidEvent(adValue: AdValue) {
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
                                            adformat = "ban"
                                        )
                                        // Reports run in GlobalScope, detached from the banner's
                                        // lifetime.
                                        GlobalScope.launch {
                                            reportAdValue(listOf(bean))
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }

                    override fun onAdClicked() {
                        Log.d("Admanage", "横幅点击")
                    }
                })
        }
    }

    override suspend fun show(
        ad: Any?,
        activity: Activity,
        container: ViewGroup?,
        onClosed: () -> Unit
    ) {
        if (ad is AdView) {
            // A View can have only one parent, so the banner is first removed from any earlier
            // container; addView would otherwise throw.
            if (ad.parent != null) {
                (ad.parent as ViewGroup).removeView(ad)
            }
            // With a null container, the banner is detached but not shown, and onClosed still
            // runs.
            container?.addView(ad)
            Log.d("Admanage","展示banner成功 ")
            // onClosed is called immediately after the banner is added, since a banner has no
            // dismiss callback.
            onClosed()
        }
    }
}
