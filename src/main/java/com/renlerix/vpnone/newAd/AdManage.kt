package com.renlerix.vpnone.newAd

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup

import app.ads2.AdAdapter

import com.renlerix.base114.net.api.AdConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.NavGetter

/**
 * Holds one AdOBJ per place after loadAll; show looks ads up here by place and type.
 */
object AdManage {
    var adConfigs = arrayListOf<AdConfig>()
    var adObjs = java.util.Vector<AdOBJ>()
    /**
     * Keyed by getAdType(); if two adapters report the same type, the later one in this list wins.
     */
    val adapters = listOf<AdAdapter<out Any>>(
        AdmobInsertAdapter(),
        AdmobStartAdapter(),
        NavGetter(),
        AdmobRequester()
    ).associateBy {
        it.getAdType()
    }
    var loaded = false



    /**
     * Adds an AdOBJ only for config places that have none yet, so calling this again never
     * duplicates a place.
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
                // A place with no loaded AdOBJ still runs after on the main thread, so callers
                // always get to continue.
                val adOBJ = adObjs.firstOrNull {
                    it.place == place
                } ?: run {
                    Log.d("aaa","3")
                    withContext(Dispatchers.Main){ after() }
                    return@withContext // 在这里使用 return@withContext 以退出 withContext 块
                }

                // An "open" request may fall back to "int" ads of any place.
                if (type == "open") {
                    val ads = adObjs.filter {
                        (it.type == type || it.type == "int")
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

                    ads.forEach {
                        Log.d("AdTask", "类型" + it.type + " 位置" + it.place)
                    }
                    // Tries candidates in order and stops at the first one whose showAd returns
                    // true.
                    for (ado in ads) {
                        val show = ado.showAd(activity, viewGroup, after)
                        if (show) {
                            break
                        }

                    }

                } else {
                    val ads = adObjs.filter {
                        // On "home" the requested type may fall back to "nav" ads.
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
                            break
                        }

                    }
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
