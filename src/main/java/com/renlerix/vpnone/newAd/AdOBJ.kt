/*
 * Loads one ad for a place, starting at construction in a background job that tries the place's
 * configured sources in order until an adapter from AdManage returns a non-null result. If every
 * source fails, the object removes itself from AdManage.adObjs. showAd hands the finished result
 * to the same adapter's show on the main thread, removes this object from adObjs and calls
 * AdManage.loadAll to refill.
 */
package com.renlerix.vpnone.newAd

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup

import common.lib.base.util.ResultUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdOBJ(
    val place: String,
    context: Context
) {
    var type: String? = null
    var priority: Int = 0

    // Tries the configured sources of this place in order until one of them loads an ad
    val job = GlobalScope.async(context = Dispatchers.IO) {
        val config = ResultUtils.getAdConfigs()?.find { it.place == place } ?: return@async null
        for (source in config.source) {
            val adapter = source.type?.let { AdManage.adapters[it] }
            val task = if (adapter != null) {
                Log.d("Admanage", "AdTaskRun " + place + " id " + source.id + " type " + source.type)
                // The adapter's load runs on the main thread, which it enters at once if already
                // there.
                withContext(Dispatchers.Main.immediate) {
                    adapter.load(source.id, context, place) {
                        // When the adapter calls this callback, the object leaves AdManage.adObjs
                        // and a new loadAll starts.
                        AdManage.adObjs.remove(this@AdOBJ)
                        GlobalScope.launch {
                            AdManage.loadAll(context)
                        }
                    }
                }
            } else {
                null
            }
            // These are set on every attempt, so after a successful load they describe the source
            // that produced the ad.
            this@AdOBJ.type = source.type
            priority = source.priority
            if (task != null) {
                return@async task
            }
        }
        AdManage.adObjs.remove(this@AdOBJ)
        return@async null
    }

    suspend fun showAd(
        activity: Activity,
        container: ViewGroup?,
        finishCall: () -> Unit
    ): Boolean {
        // A "nav" ad needs a container, so it fails here without touching the job.
        if(type == "nav" && container == null) {
            Log.e("Admanage", "展示失败别问为什么，问就是没有传ViewGroup")
            return false
        }
        // Showing never waits for loading: an unfinished job, or one whose sources all failed,
        // only reports false, so the caller tries the next candidate.
        if (job.isCompleted == false || job.getCompleted() == null) {
            return false
        }
        val ad = job.getCompleted() ?: kotlin.run {
            withContext(Dispatchers.Main) {
                finishCall()
            }
            return true
        }
        return try {
            // type is non-null here because the job only returns a task from a source whose type
            // matched an adapter.
            val adapter = AdManage.adapters[type!!]
            if (adapter == null) {
                withContext(Dispatchers.Main) {
                    finishCall()
                }
                return true
            }
            // The object is removed before showing so the same loaded ad is not handed out twice.
            AdManage.adObjs.remove(this)
            withContext(Dispatchers.Main) {
                adapter.show(ad, activity, container) {
                    finishCall()
                    Log.d("aaa", "1")
                }
            }
            AdManage.loadAll(activity)
            true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                finishCall()
            }
            true
        }
    }
}
