/*
 * Prepares the VPN SDK through AndroidX App Startup. It fills in default notification factories,
 * then registers and initializes each VpnFactory that ServiceLoader finds. It creates the
 * notification channel on Android 8.0 and later, and then initializes VpnSupport.
 */
package com.module.vpncore.startup

import android.content.Context
import android.os.Build

import androidx.core.app.NotificationManagerCompat
import androidx.startup.Initializer

import com.module.vpncore.SdkState
import com.module.vpncore.VpnSdk
import com.module.vpncore.factory.VpnFactory
import com.module.vpncore.util.VpnSupport

import com.module.vpncore.impl.DefaultChannelFactory
import com.module.vpncore.impl.DefaultNotificationFactory

import java.util.ServiceLoader

class VpnStartup : Initializer<Unit> {

    override fun create(context: Context) {
        // Returns at once after a completed run, so the setup is not repeated.
        if (SdkState.initialized) {
            return
        }
        val applicationContext = context.applicationContext
        // Factories assigned beforehand are kept, and defaults fill only the null slots.
        if (VpnSdk.notificationFactory == null) {
            VpnSdk.notificationFactory = DefaultNotificationFactory()
        }
        if (VpnSdk.notificationChannelFactory == null) {
            VpnSdk.notificationChannelFactory = DefaultChannelFactory()
        }

        // Each discovered factory is registered under its own type before its initialize call
        // runs.
        ServiceLoader.load(VpnFactory::class.java)
            .forEach {
                val type = it.getType()
                VpnSdk.addVpn(type, it)
                debug("Core VpnSdk, Add ${it.getType()} implementation")
                it.initialize(applicationContext)
                debug(it::class.java.name)
            }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = VpnSdk.notificationChannelFactory!!.createChannel(applicationContext)
            NotificationManagerCompat.from(applicationContext).createNotificationChannel(channel)
            debug(channel.id)
        }
        VpnSupport.init(applicationContext)
        // The flag is set last, so an exception in any step above leaves it false and the next
        // create starts over.
        SdkState.initialized = true
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}

// 调试信息，当前不输出任何内容
private fun debug(message: String) {
}
