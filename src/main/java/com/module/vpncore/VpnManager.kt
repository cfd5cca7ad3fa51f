package com.module.vpncore

import com.module.vpncore.base.VPN
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The VPN state, the traffic counters and the connection attempts, shared by the service and the
 * screens.
 */
object VpnManager {
    /**
     * Copy-on-write lists, so listeners can be added or removed while a notification is iterating.
     */
    val stateListeners: MutableList<VPN.VPNStateListener> = CopyOnWriteArrayList()
    val trafficListeners: MutableList<VPN.TrafficListener> = CopyOnWriteArrayList()

    // every endpoint tried since the last report, in order
    val connections: MutableList<VPN.ConnectionInfo> = Collections.synchronizedList(ArrayList())

    // Listeners hear each change once; setting the same state again notifies nobody.
    @Volatile
    var state: VPN.VPNState = VPN.VPNState.NOT_CONNECTED
        set(value) {
            if (field == value) return
            field = value
            // Listeners are called on whatever thread sets the state.
            stateListeners.forEach { it.onStateChanged(value) }
        }

    @Volatile
    var totalIn = 0L
        private set
    @Volatile
    var totalOut = 0L
        private set
    @Volatile
    var rateIn = 0L
        private set
    @Volatile
    var rateOut = 0L
        private set

    fun updateTraffic(totalIn: Long, totalOut: Long, rateIn: Long, rateOut: Long) {
        this.totalIn = totalIn
        this.totalOut = totalOut
        this.rateIn = rateIn
        this.rateOut = rateOut
        // Listeners receive the values passed in, not a fresh read of the fields.
        trafficListeners.forEach { it.onTrafficUpdate(totalIn, totalOut, rateIn, rateOut) }
    }
}
