package com.module.vpncore.factory

import android.content.Context
import com.module.vpncore.api.VpnType
import com.module.vpncore.base.VPN

/**
 * Makes the bridge to one engine; implementations are listed in META-INF/services and registered
 * by VpnStartup.
 */
interface VpnFactory {
    fun getType(): VpnType

    fun initialize(context: Context)

    /**
     * Returns the VPN bridge for the engine this factory reports in getType().
     */
    fun create(): VPN
}
