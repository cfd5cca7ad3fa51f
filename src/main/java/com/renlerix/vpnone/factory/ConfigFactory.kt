/*
 * Fetches the app configuration through globalRetrofit and, when the request fails, falls back to
 * a cached encrypted file and then to a bundled asset. getConfig logs the outcome to Firebase
 * Analytics, then writes the chosen config back to the cache file while dealData spreads its data
 * into shared preferences and the in-memory autoRule list. The preferences store is the shared
 * state: saveToSp writes limits that requestInInterval reads, and reset keeps the traffic counter
 * to one local day.
 */
package com.renlerix.vpnone.factory

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renlerix.Cryption
import com.renlerix.base114.extend.app
import com.renlerix.base114.extend.sp
import com.renlerix.base114.net.api.AdConfig
import com.renlerix.base114.net.api.AutoRule
import com.renlerix.base114.net.api.ConfigData
import com.renlerix.base114.net.api.Data
import com.renlerix.base114.net.api.globalRetrofit
import com.renlerix.base114.util.GsonUtils
import com.renlerix.vpnone.App114
import com.renlerix.vpnone.R
import common.lib.base.util.ResultUtils
import app.log.core.Logger
import app.net.Result
import app.device.info.DeviceInfo
import java.io.FileNotFoundException
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ConfigFactory {
    suspend fun getConfig() {
        withContext(Dispatchers.IO) {
            val result = globalRetrofit.fetchConfig(DeviceInfo.createRequestParams())
            // Success takes result.data, and Failure takes parseLocalData; if the chosen branch
            // gives null, the elvis returns, so nothing is saved or applied.
            val data = when (result) {
                is Result.Success -> {
                    Bundle().apply {
                        putString("status", "success")
                    }.let {
                        FirebaseAnalytics.getInstance(App114.context)
                            .logEvent("config_global_Get", it)
                    }
                    Logger.log("Configuration request succeeded")
                    result.data

                }

                is Result.Failure -> {
                    Bundle().apply {
                        putString("status", "fail")
                        putString("msg", result.message.toString())
                    }.let {
                        FirebaseAnalytics.getInstance(App114.context)
                            .logEvent("config_global_Get", it)
                    }
                    Logger.log("Configuration request failed, error code: ${result.code}, error message: ${result.message}")
                    // Fallback data also goes through saveToFile below, so after a failure the
                    // bundled asset config is written into config.txt.
                    parseLocalData()

                }

            } ?: return@withContext
            Logger.log("Final configuration data：$data")
            // Saving and applying run as sibling coroutines, so withContext returns only after
            // both finish.
            launch { saveToFile(data) }
            launch { dealData(data.data) }
        }
    }

    /**
     * Encrypts the JSON with Cryption.encryptData and overwrites config.txt; any exception is
     * printed and swallowed, so a failed write never stops getConfig.
     */
    private suspend fun saveToFile(data: ConfigData) =
        withContext(Dispatchers.IO) {
            try {
                val json = GsonUtils.gson.toJson(data)
                val encrypted = Cryption.encryptData(json.toByteArray())
                app.openFileOutput("config.txt", Context.MODE_PRIVATE).use {
                    it.write(encrypted)
                    it.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    // Falls back to the bundled asset when no cached config file exists.
    private suspend fun parseLocalData(): ConfigData? {
        return withContext(Dispatchers.IO) {
            try {
                // Only FileNotFoundException leads to the asset; a cache that fails to decrypt or
                // parse throws out of this method and into getConfig.
                app.openFileInput("config.txt")?.use { inputStream ->
                    val encrypted = inputStream.readBytes()
                    val json = Cryption.decryptData(encrypted)
                    GsonUtils.gson.fromJson<ConfigData>(
                        String(json),
                        GsonUtils.getParameterized(
                            ConfigData::class.java
                        )
                    )
                }
            } catch (e: FileNotFoundException) {
                // The asset LConfig is decoded the same way as the cache; any failure returns
                // null, which ends getConfig without applying anything.
                return@withContext try {
                    app.assets.open("LConfig").use {
                        val json = Cryption.decryptData(it.readBytes())
                        GsonUtils.gson.fromJson<ConfigData>(
                            String(json),
                            GsonUtils.getParameterized(ConfigData::class.java)
                        )
                    }
                } catch (e: Exception) {
                    return@withContext null
                }
            }
        }


    }

    /**
     * Built on first access from the "rules" preference, or from the default_rule string resource
     * when none is stored. It is copied into a mutable list so produceRule can replace its
     * contents in place.
     */
    val autoRule by lazy {
        GsonUtils.gson.fromJson<List<AutoRule>>(
            sp.getString("rules", app.getString(R.string.default_rule)) ?: "",
            TypeToken.getParameterized(
                List::class.java,
                AutoRule::class.java
            ).type
        ).toMutableList()
    }

    /**
     * withContext waits for every child launched here, so dealData returns only after ads,
     * preferences and rules are all handled.
     */
    private suspend fun dealData(data: Data) = withContext(Dispatchers.IO) {
        launch {
            val adConfig = data.ad_config ?: return@launch
            // Ads are configured only along with a click limit.
            data.click_limit ?: return@launch
            produceAdData(adConfig)
        }
        // Runs at the same time as the ad and rule jobs; it touches only its own preference keys.
        launch { saveToSp(data) }
        // Rules are persisted before the in-memory list is refreshed so the next process start
        // reads the new set; a config without rules keeps the stored ones.
        if (data.auto_rule != null) sp.edit().putString(
            "rules",
            GsonUtils.gson.toJson(data.auto_rule)
        ).apply()
        launch {
            val rules = data.auto_rule ?: return@launch
            produceRule(rules)
        }

    }

    /**
     * A null list returns null and writes nothing.
     */
    private suspend fun produceAdData(adCfgs: List<AdConfig>?) = withContext(Dispatchers.IO) {
        (adCfgs ?: return@withContext null).run {
            putAdBean(this)
        }
    }


    private suspend fun putAdBean(config: List<AdConfig>) = withContext(Dispatchers.IO) {
        sp.edit().run {
            // commit writes synchronously on the IO thread, unlike the apply calls elsewhere in
            // this object.
            putString("ONE_AD_BENN", Gson().toJson(config)).commit()
        }
    }

    private suspend fun produceRule(rules: List<AutoRule>) = withContext(Dispatchers.IO) {
        // clear followed by addAll keeps the same list instance, so code that already holds
        // autoRule sees the new rules.
        autoRule.run {
            clear()
            addAll(rules)
        }
    }


    private suspend fun saveToSp(data: Data?) {
        withContext(Dispatchers.IO) {
            data?.let {
                // Lowercased with the English locale so casing does not depend on the device
                // language: "JP" becomes "jp", while a missing priority stores "US" unchanged.
                val priority = data.let {
                    it.priority?.lowercase(
                        Locale.ENGLISH
                    )
                } ?: "US"
                // Each null field falls back to a fixed default; for example, a missing
                // load_interval stores 240, which requestInInterval reads as minutes.
                sp.edit()
                    .putInt("ONE_START_LIMIT", data.splash_time ?: 10)
                    .putInt("ONE_FLOW_LIMIT", data.active_flow ?: 10240)
                    .putInt("ONE_LIMIT_TIME", data.active_time ?: 1400)
                    .putInt("ONE_INTERVAL", data.load_interval ?: 240)
                    .putBoolean("ONE_EXTRA_SHOW", data.extra_open ?: true)
                    .putString("ONE_PRIORITY_COUNTRY", priority)
                    .putString("ONE_UPDATE_MSG", data.update?.message)
                    .putInt("ONE_UPDATE_START_VER", data.update?.start_ver ?: 1)
                    .putInt("ONE_UPDATE_END_VER", data.update?.end_ver ?: 1)
                    .putBoolean("ONE_UPDATE_TYPE", data.update?.force ?: false)
                    .putString("ONE_UPDATE_PKG", data.update?.pkg_name)
                    .putString("ONE_UPDATE_TITLE", data.update?.title)
                    .putInt("ONE_MASK_TIEM", data.film_time ?: 2)
                    .putBoolean("FIRST_AD_SHOW", data.firstbootad ?: true)
                    .putString("PackageBlock", data.PackageBlock)
                    .putBoolean("extraclick", data.extraclick ?: true)
                    .apply()
            }
            // Runs even when data is null and reads whatever PackageBlock is stored. "com.a,com.b"
            // gives the set {com.a, com.b}, and an absent key gives the default {a}.
            try {
                val packageBlock = sp.getString("PackageBlock", "a")
                val packages = packageBlock?.split(",")
                ResultUtils.setBlockedPackages(app, packages?.toSet())
                Logger.log("blacklist", packageBlock)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Clears the used traffic once the last open lies before the start of the current local day.
    suspend fun reset() {
        withContext(Dispatchers.IO) {
            val lastOpen = sp.getLong("ONE_LAST_OPEN", 0)
            // rawOffset is the zone's standard offset and leaves out daylight saving.
            val zoneOffset = TimeZone.getDefault().rawOffset
            // The first call only records the time and never resets.
            if (lastOpen == 0L) {
                sp.edit().putLong("ONE_LAST_OPEN", System.currentTimeMillis()).apply()
                return@withContext
            }
            val currentTimeMillis = System.currentTimeMillis()
            // Gives milliseconds since local midnight: at offset +8h (28,800,000) and 10:00 local
            // time, this is 36,000,000, so currentTimeMillis minus it is that midnight.
            val elapsedToday = (currentTimeMillis + zoneOffset) % (24 * 60 * 60 * 1000L)
            // ONE_LAST_OPEN changes only when a reset happens, so several opens within one day
            // reset the counter at most once.
            if (currentTimeMillis - elapsedToday > lastOpen) {
                sp.edit().putInt("ONE_USED_FLOW", 0)
                    .putLong("ONE_LAST_OPEN", System.currentTimeMillis()).apply()
            }
        }
    }

    // Reloads the config every ONE_INTERVAL minutes while the given scope's job is active.
    suspend fun requestInInterval(coroutineScope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            // Keeps looping while the scope's Job is active, and also when the scope has no Job at
            // all, since null is not false.
            while (coroutineScope.coroutineContext[Job]?.isActive != false) {
                // Read on every pass, so an interval saved by the last getConfig applies to the
                // next wait; 240 minutes gives 14,400,000 ms.
                val delay = sp.getInt("ONE_INTERVAL", 60) * 60 * 1000L
                delay(delay)
                getConfig()
            }
        }
    }

}
