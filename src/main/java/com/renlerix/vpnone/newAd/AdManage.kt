/*
 * Keeps the configured ad places and the ad objects built from them, and chooses which ad to show
 * for a request. loadAll adds an AdOBJ for each config place that has none yet, so adConfigs must
 * be filled first, and show only sees places that loadAll has added. show filters candidates by
 * type and orders them by priority, with the requested place first among equal priorities. It
 * tries each candidate until one shows, and otherwise runs after on the main thread.
 * loadSuperBanner builds an AdMob banner straight from the "ssbanner" config, without using
 * adObjs.
 */
package com.renlerix.vpnone.newAd

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup

import app.ads2.AdAdapter
import app.ads2.SuperBanLoader

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.module.vpncore.VpnManager
import com.module.vpncore.base.VPN
import com.renlerix.base114.extend.app
import com.renlerix.base114.net.api.AdConfig
import com.renlerix.vpnone.App114
import com.renlerix.vpnone.model.MainVModel

import common.lib.base.util.ResultUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AdManage {
    /**
     * Config list read by loadAll to build ad objects and by loadSuperBanner to find the
     * "ssbanner" place.
     */
    var adConfigs = arrayListOf<AdConfig>()
    /**
     * A Vector, so each add from loadAll on an IO thread and each read in show is synchronized per
     * call.
     */
    var adObjs = java.util.Vector<AdOBJ>()
    /**
     * Keyed by adType; if two adapters report the same type, the later one in this list wins.
     */
    val adapters = listOf<AdAdapter<out Any>>(
        AdmobInsertAdapter(),
        AdmobStartAdapter(),
        NavGetter(),
        AdmobRequester()
    ).associateBy {
        it.adType
    }
    var loaded = false



    /**
     * Runs on the IO dispatcher, and calling it again skips places already in adObjs; an exception
     * stops the rest of the batch and is only printed.
     */
    suspend fun loadAll(context: Context) {
        withContext(Dispatchers.IO) {
            try {
                adConfigs.filter {
                    !adObjs.any { adOBJ -> adOBJ.place == it.place }
                }.forEach {
                    adObjs.add(AdOBJ(it.place, context))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    suspend fun show(
        type: String,
        place: String,
        activity: Activity,
        viewGroup: ViewGroup? = null,
        after: () -> Unit = {}
    ) {

        withContext(Dispatchers.IO) {
            try {
                // When no AdOBJ has the requested place, nothing is shown and only after runs,
                // even if ads of the same type exist for other places.
                val adOBJ = adObjs.firstOrNull {
                    it.place == place
                } ?: run {
                    Log.d("aaa","3")
                    withContext(Dispatchers.Main){ after() }
                    return@withContext // 在这里使用 return@withContext 以退出 withContext 块
                }

                // An "open" request also accepts "int" ads, so an interstitial can stand in when
                // no open ad shows.
                if (type == "open") {
                    val ads = adObjs.filter {
                        (it.type == type || it.type == "int")
                    }.sortedWith { p1, p2 ->
                        val compare1 = p1.place == place
                        val compare2 = p2.place == place
                        // The operands are reversed, so a true match sorts first and the requested
                        // place leads.
                        compare2.compareTo(compare1)
                    }.sortedWith { p1, p2 ->
                        val compare1 = p1.priority
                        val compare2 = p2.priority
                        // sortedWith is stable, so this priority-descending sort keeps the place
                        // order among ties; for example, priority 2 at another place still comes
                        // before priority 1 at the requested place.
                        compare2.compareTo(compare1)
                    }
                    if (ads.isEmpty()){
                        withContext(Dispatchers.Main){ after() }
                        return@withContext // 在这里使用 return@withContext 以退出 withContext 块
                    }

                    ads.forEach {
                        Log.d("AdTask", "类型" + it.type + " 位置" + it.place)
                    }
                    // Tries candidates in order and stops at the first one whose showAd returns
                    // true; when none does, after runs once.
                    for (ado in ads) {
                        // after is passed to showAd; this method calls it itself only when the
                        // list is empty or no candidate returns true.
                        val show = ado.showAd(activity, viewGroup, after)
                        if (show) {
                            return@withContext
                        }

                    }
                    withContext(Dispatchers.Main){ after() }

                } else {
                    val ads = adObjs.filter {
                        // Only the "home" place also takes "nav" ads as candidates.
                        if (place == "home")
                            it.type == type || it.type == "nav"
                        else it.type == type
                    }.sortedWith { p1, p2 ->
                        val compare1 = p1.place == place
                        val compare2 = p2.place == place
                        compare2.compareTo(compare1)
                    }.sortedWith { p1, p2 ->
                        val compare1 = p1.priority
                        val compare2 = p2.priority
                        compare2.compareTo(compare1)
                    }

                    if (ads.isEmpty()){
                        withContext(Dispatchers.Main){ after() }
                        return@withContext // 在这里使用 return@withContext 以退出 withContext 块
                    }
                    for (ado in ads) {
                        val show = ado.showAd(activity, viewGroup, after)
                        if (show) {
                            return@withContext
                        }

                    }
                    withContext(Dispatchers.Main){ after() }
                }


            } catch (e: Exception) {
                // An exception is only printed, and the after call that would have followed is
                // skipped.
                e.printStackTrace()
            }
        }

    }

    /**
     * The report screen's banner from the "ssbanner" place; native runs instead when that place is
     * not configured or its banner fails to load.
     */
    fun loadSuperBanner(activity: Activity, native: () -> Unit, after: (View) -> Unit) {
        val adConfig = adConfigs.find { it.place == "ssbanner" } ?: return native()
        val source = adConfig.source.firstOrNull() ?: return native()
        // Fixed BANNER size, with the unit id taken from the first source of the "ssbanner"
        // config.
        val adView = AdView(activity)
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = source.id
        adView.setAdListener(object : AdListener() {
            // after receives the view only once loading has succeeded, so the caller never adds an
            // empty banner.
            override fun onAdLoaded() {
                (app as App114).initVpnManager()
                // As for the other ads, revenue is reported only while the VPN is connected and Google services are not both installed
                if (VpnManager.state == VPN.VPNState.CONNECTED &&
                    (!ResultUtils.installedPackages(activity).contains("com.google.android.gms")
                    || !ResultUtils.installedPackages(activity).contains("com.google.android.gsf"))) {
                    adView.onPaidEventListener = SuperBanLoader(MainVModel.serverLiveData.value?.host, adConfig)
                }
                after(adView)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d("Admanage", "拉取折叠横幅失败,id:${source.id} ${loadAdError.message}")
                // A load failure falls back to native, the same as a missing config or source.
                native()
            }
        })
        adView.loadAd(AdRequest.Builder().build())
    }
}
