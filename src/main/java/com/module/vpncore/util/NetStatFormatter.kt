package com.module.vpncore.util

import android.content.res.Resources
import com.renlerix.vpnone.R
import java.util.Locale

object NetStatFormatter {
    /**
     * A byte count in B, KB, MB or GB (steps of 1024); as a speed, per second.
     */
    fun format(bytes: Long, speed: Boolean, res: Resources): String {
        val units = res.getStringArray(R.array.vpn_byte_units)
        var value = bytes.coerceAtLeast(0).toDouble()
        var unit = 0
        // Stops at the last unit label, so very large counts stay in that unit.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // Locale.US keeps a dot as separator; bytes get no decimals: 500 gives "500 B", 1536 gives
        // "1.5 KB".
        val text = String.format(Locale.US, if (unit == 0) "%.0f %s" else "%.1f %s", value, units[unit])
        return if (speed) res.getString(R.string.vpn_speed, text) else text
    }
}
