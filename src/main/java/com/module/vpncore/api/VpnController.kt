/*
 * What screens use to read VPN state, connect over a list of configs, disconnect and check the
 * binding.
 */
package com.module.vpncore.api

import android.content.Context
import com.module.vpncore.base.VPN.VPNState
import com.module.vpncore.model.ConnectionConfig

interface VpnController {
    val isConnected: Boolean
    val state: VPNState

    fun isRunning(): Boolean

    suspend fun autoConnect(context: Context, configList: List<ConnectionConfig>)

    suspend fun disconnect()

    suspend fun checkBind(): Boolean
}
