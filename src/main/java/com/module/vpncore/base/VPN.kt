/*
 * Declares the contract a VPN backend implements, with connect falling back to reconnect, plus the
 * types its callers share: a connection record, a traffic callback, a state enum and a state
 * listener.
 */
package com.module.vpncore.base

import com.module.vpncore.VpnStatusService
import com.module.vpncore.api.VpnType
import com.module.vpncore.model.ConnectEndpoint

interface VPN {
    /**
     * An implementation that does not override connect runs reconnect, so a first connection and a
     * retry take the same path.
     */
    suspend fun connect() = reconnect()
    suspend fun bindService(service: VpnStatusService)
    fun setEndpoints(endpoints: List<ConnectEndpoint>)
    suspend fun disconnect()
    suspend fun reconnect()
    fun isRunning(): Boolean
    val type: VpnType
    suspend fun onDetach()

    data class ConnectionInfo(val server: String, val port: String, val useUdp: Boolean, val time: Long, val isSuccess: Boolean)

    interface TrafficListener {
        fun onTrafficUpdate(totalIn: Long, totalOut: Long, rateIn: Long, rateOut: Long)
    }

    enum class VPNState {
        CONNECTED,
        CONNECTING,
        CONNECT_FAIL,
        DISCONNECTING,
        NOT_CONNECTED;

        fun isActive(): Boolean {
            return this == CONNECTED || this == CONNECTING
        }

        fun isConnected(): Boolean {
            return this == CONNECTED
        }

        /**
         * DISCONNECTING counts as none of active, connected or idle.
         */
        fun isIdle(): Boolean {
            return this == NOT_CONNECTED || this == CONNECT_FAIL
        }
    }

    fun interface VPNStateListener {
        fun onStateChanged(state: VPNState)
    }
}
