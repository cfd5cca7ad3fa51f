/*
 * Loads and shows full-screen app-open ads through the Google Mobile Ads SDK behind the AdAdapter
 * interface. load suspends until the SDK's load callback fires and resumes with the ad, or with
 * null on failure. On success it may attach a paid-event listener that sends the ad's value
 * together with the current server host. show acts only on an AppOpenAd and sets an AdShowCallback
 * before showing it, so onComplete runs when the ad is dismissed or fails to show. The caller
 * passes load's result to show as adInfo.
 */
package com.renlerix.vpnone.newAd

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import app.ad.report.AdValueBean
import app.ads2.AdAdapter
import com.module.vpncore.VpnManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.module.vpncore.base.VPN
import com.renlerix.base114.extend.app
import com.renlerix.base114.net.api.reportAdValue
import com.renlerix.vpnone.App114
import com.renlerix.vpnone.model.MainVModel
import common.lib.base.util.ResultUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class AdmobStartAdapter : AdAdapter<AppOpenAd> {

    override suspend fun show(
        adInfo: Any?,
        context: Activity,
        adContainer: ViewGroup?,
        onComplete: () -> Unit
    ) {
        // Any other adInfo, including null, is skipped, and onComplete is not invoked in that
        // case.
        if (adInfo is AppOpenAd) {
            // The callback is set before show, so a dismissal or a show failure is caught from the
            // start.
            adInfo.fullScreenContentCallback = AdShowCallback(adInfo, onComplete)
            adInfo.show(context);
        }
    }

    override suspend fun load(
        id: String,
        context: Context,
        flag: String,
        onConfusion: () -> Unit
    ): AppOpenAd? = suspendCancellableCoroutine {
        // The ad is requested in portrait orientation. The coroutine resumes from whichever
        // callback the SDK calls.
        AppOpenAd.load(
            context,
            id,
            AdRequest.Builder().build(),
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    // Resuming first hands the ad to the caller even if the listener setup below
                    // throws. The empty lambda does nothing on cancellation.
                    it.resume(ad) {}
                    // Any exception here, such as a failed cast of app, is swallowed, and only the
                    // listener is skipped.
                    try {
                        val vpnHelper = (app as App114).vpnHelper
                        // Paid events are reported only while the VPN is connected and Google services are not both installed
                        if (VpnManager.state == VPN.VPNState.CONNECTED
                            && (!ResultUtils.installedPackages(context).contains("com.google.android.gms") || !ResultUtils.installedPackages(
                                context
                            ).contains("com.google.android.gsf"))
                        ) {
                            // The host is read once at load time, so a later server change does
                            // not alter what this ad reports.
                            val server = MainVModel.serverLiveData.value
                            val host = server?.host
                            ad.onPaidEventListener = OnPaidEventListener { adValue ->
                                if (host.isNullOrEmpty()) return@OnPaidEventListener
                                val currencyCode = adValue.currencyCode
                                // valueMicros is in millionths of the currency unit, so 1500 means
                                // 0.0015.
                                val value = adValue.valueMicros
                                val precisionType = adValue.precisionType
                                val result = AdValueBean(
                                    host, id, currencyCode, precisionType, value, "admob", "open"
                                )
                                // The report is sent as a one-element list on GlobalScope, which
                                // is not tied to any screen's lifecycle.
                                GlobalScope.launch { reportAdValue(listOf(result)) }
                            }
                        }
                    } catch (e: Exception) {
                    }
                    Log.d("Admanage", "拉取开屏成功,id:" + id)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // A null result tells the caller that no ad is available.
                    it.resume(null) {}
                    Log.d("Admanage", "拉取开屏失败,id:" + id)
                }
            })
    }

    override val adType: String = "open"

    /**
     * Dismissal and show failure both end in onComplete, so the caller moves on either way, while
     * a successful show only logs.
     */
    class AdShowCallback(
        private val ad: AppOpenAd,
        val onComplete: () -> Unit
    ) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Log.d("Admanage", "开屏广告关闭 ${ad.adUnitId}")
            onComplete()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            onComplete()
        }

        override fun onAdShowedFullScreenContent() {
            Log.d("Admanage", "开屏广告展示 ${ad.adUnitId}")
        }
    }

}
