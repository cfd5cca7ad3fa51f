package common.lib.base.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.module.vpncore.util.VpnSupport
import com.renlerix.base114.extend.sp
import com.renlerix.base114.net.api.AdConfig
import com.renlerix.base114.util.GsonUtils
import com.renlerix.vpnone.R

object ResultUtils {
    /**
     * The ad config ConfigFactory last stored, or null before the first one.
     */
    fun getAdConfigs(): List<AdConfig>? =
        sp.getString("ONE_AD_BENN", null)?.let {
            // The parameterized type is needed; with a plain List, Gson would build maps instead
            // of AdConfig objects.
            GsonUtils.gson.fromJson(it, GsonUtils.getParameterized(List::class.java, AdConfig::class.java))
        }

    fun installedPackages(context: Context): Collection<String> =
        context.packageManager.getInstalledPackages(0).map { it.packageName }

    /**
     * The packages kept out of the tunnel, handed to the VPN core for the next connect.
     */
    fun setBlockedPackages(context: Context, packages: Set<String>?) {
        // A null set clears the blocked list; the context is not read.
        VpnSupport.blockedPackages = packages.orEmpty()
    }

    /**
     * Placeholder flag: one plain colour per country code, grey when the code is null or empty.
     */
    fun flagBitmap(country: String?): Bitmap = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888).apply {
        // Lower-cased first, so "US" and "us" give the same colour.
        val h = country?.lowercase()?.hashCode() ?: 0
        // Each channel is 64 plus 7 bits of the hash, so 64 to 191, never very dark or very
        // bright.
        eraseColor(if (country.isNullOrEmpty()) Color.LTGRAY else Color.rgb(64 + (h and 0x7f), 64 + (h shr 8 and 0x7f), 64 + (h shr 16 and 0x7f)))
    }

    /**
     * Signal icon by ping, with the thresholds of the delay colours: up to 200, up to 500, above.
     */
    fun signalIcon(ping: Float): Int = when {
        // Exactly 200 still counts as good, and exactly 500 as mid.
        ping <= 200 -> R.drawable.ic_signal_good
        ping <= 500 -> R.drawable.ic_signal_mid
        else -> R.drawable.ic_signal_bad
    }

}
