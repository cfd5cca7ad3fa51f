/*
 * Collects device and app facts once, in the object's initializer on first access, and packs them
 * into request parameters. The initializer reads the Android ID, the locale's country and
 * language, the telephony operator, the SIM country and the version code into read-only fields.
 * Lookups that throw fall back to an empty string or to version 1. The two builders emit the same
 * keys, one as a Gson JsonObject and one as an org.json JSONObject, each adding a timestamp taken
 * at the moment of the call. The app reference must be usable before first access, because the
 * initializer reads it.
 */
package app.device.info

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.gson.JsonObject
import com.renlerix.base114.extend.app
import com.renlerix.base114.extend.sp
import java.net.NetworkInterface
import org.json.JSONObject

// 程序启动时可以初始化好设备相关信息
object DeviceInfo {
    val androidId: String      // 这个值需要通知服务器
    val country: String
    val language: String
    val operator: String
    val simIso: String
    val versionCode: Int

    init {
        // SSAID
        androidId = Settings.Secure.getString(
            app.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // 遍历已启用的网络接口并检查其名称
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            interfaces.toList()
                .forEach { iface ->
                    if (iface.isUp && iface.interfaceAddresses.size != 0) {
                        iface.name.startsWith("") || iface.name.startsWith("ppp")
                    }
                }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }

        // Country comes from the system-wide configuration, while language below comes from the
        // app's own resources, so the two can differ if the app overrides its locale. On API 24
        // and later, the first preferred locale is used.
        country = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0].country
        } else {
            //noinspection deprecation
            Resources.getSystem().configuration.locale.country
        }
        language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            app.resources.configuration.locales[0].language
        } else {
            //noinspection deprecation
            app.resources.configuration.locale.language
        }

        // operator
        operator = try {
            val telephonyManager: TelephonyManager =
                app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // networkOperator is the registered network's MCC+MNC and is empty when the device is
            // not registered, so the SIM's operator code is used instead; any throw yields an
            // empty string.
            var operator = telephonyManager.networkOperator
            if (operator.isEmpty()) {
                operator = telephonyManager.simOperator
            }
            operator
        } catch (ex: Throwable) {
            ex.printStackTrace()
            ""
        }

        // sim 国家码
        simIso = try {
            val telephonyManager: TelephonyManager =
                app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Only Exception is caught here, unlike the Throwable caught above; a failure yields
            // an empty string.
            telephonyManager.simCountryIso
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        versionCode = try {
            val pm: PackageManager = app.packageManager
            val pi = pm.getPackageInfo(app.packageName, 0)
            pi.run {
                // On API 28 and later, the long version code is cut to Int, which keeps only its
                // low 32 bits. Only a missing package falls back to 1; any other throw propagates
                // out of the initializer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    longVersionCode.toInt()
                } else {
                    @Suppress("DEPRECATION")
                    versionCode
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            1
        }
    }

    fun createRequestParams(): JsonObject {
        // A new object is built on each call, so one_time is the epoch milliseconds at the moment
        // of the call, not the init time.
        return JsonObject().apply {
            addProperty("one_geid", sp.getString("", ""))
            addProperty("one_id", androidId)
            addProperty("", false)
            addProperty("one_country", country)
            addProperty("one_lang", language)
            addProperty("one_pkg", app.packageName)
            addProperty("one_operator", operator)
            addProperty("one_sdk", Build.VERSION.SDK_INT)
            addProperty("one_iso", simIso)
            addProperty("one_version", versionCode)
            addProperty("one_time", System.currentTimeMillis())
        }
    }

    fun createJsonParams(): JSONObject {
        // Carries the same keys as createRequestParams, but in the org.json type, for callers that
        // need a JSONObject.
        val params = JSONObject()
        params.put("one_id", androidId)
        params.put("one_pkg", app.packageName)
        params.put("one_sdk", Build.VERSION.SDK_INT)
        params.put("one_version", versionCode)
        params.put("one_country", country)
        params.put("", false)
        params.put("one_lang", language)
        params.put("one_operator", operator)
        params.put("one_iso", simIso)
        params.put("one_time", System.currentTimeMillis())
        params.put("one_geid", sp.getString("", ""))
        return params
    }
}
