package com.module.vpncore

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.module.vpncore.api.VpnType
import com.module.vpncore.base.VPN
import com.module.vpncore.factory.NotificationFactory
import com.module.vpncore.factory.VpnFactory
import com.module.vpncore.impl.DefaultChannelFactory

/**
 * The engines and the notification parts the VPN core runs with; VpnStartup fills it.
 */
object VpnSdk {
    var notificationFactory: NotificationFactory? = null
    var notificationChannelFactory: DefaultChannelFactory? = null

    private val vpnFactories = HashMap<String, VpnFactory>()

    fun addVpn(type: VpnType, factory: VpnFactory) {
        // Keyed by name, so a second factory for the same name replaces the first.
        vpnFactories[type.name] = factory
    }

    // null when no engine of this type was registered
    fun createVpn(type: VpnType): VPN? = vpnFactories[type.name]?.create()

    /**
     * Opens ActivityConfig.mainActivityClass from the notification.
     */
    fun contentIntent(context: Context): PendingIntent? {
        val activity = ActivityConfig.mainActivityClass ?: return null
        // SINGLE_TOP reuses the activity when it is already on top, instead of stacking a new
        // copy.
        val intent = Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // FLAG_IMMUTABLE only exists from API 23 on; older versions get no flags.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        // Request code 0 and an equal intent make every call return the same PendingIntent.
        return PendingIntent.getActivity(context, 0, intent, flags)
    }
}
