package com.module.vpncore

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.core.app.NotificationManagerCompat
import com.module.vpncore.base.VPN
import com.module.vpncore.base.VPN.VPNState
import com.module.vpncore.model.ConnectionConfig
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs the engine bridges: tries the endpoints in turn, publishes states and traffic through
 * [VpnManager] and keeps the foreground notification up to date.
 */
class VpnStatusService : Service() {

    inner class LocalBinder : Binder() {
        val service: VpnStatusService
            get() = this@VpnStatusService
    }

    private val binder = LocalBinder()
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others. All work runs on the IO
     * dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var vpn: VPN? = null
    @Volatile
    private var connectJob: Job? = null

    // set while autoConnect runs; the bridges' states then only settle the current attempt
    @Volatile
    private var connecting = false
    @Volatile
    private var attempt: CompletableDeferred<VPNState>? = null

    override fun onBind(intent: Intent): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_START_SERVICE) {
            // Only ACTION_START_SERVICE goes to the foreground. notificationFactory must be set by
            // then, or the !! throws.
            startForeground(NOTIFICATION_ID, VpnSdk.notificationFactory!!.createNotification(this, VpnManager.state))
        }
        // The system does not restart the service after killing it.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Cancels any connect or disconnect still running, together with the service.
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Tries each config's endpoints in order, each within its own timeout, and stops at the first
     * that connects. Every attempt is recorded in [VpnManager.connections].
     */
    fun autoConnect(configs: List<ConnectionConfig>): Job = scope.launch {
        // Set before CONNECTING is published, so from here on the bridges' states only settle
        // attempts.
        connecting = true
        publish(VPNState.CONNECTING)
        val result = try {
            connectFirst(configs)
        } finally {
            connecting = false
            attempt = null
        }
        // Not reached after a cancellation; launchDisconnect publishes NOT_CONNECTED instead.
        publish(result)
    }.also { connectJob = it }

    private suspend fun connectFirst(configs: List<ConnectionConfig>): VPNState {
        // Any engine left from an earlier connect is detached before new attempts start.
        vpn?.onDetach()
        vpn = null
        for (config in configs) {
            // Configs whose type has no registered factory are skipped.
            val current = VpnSdk.createVpn(config.type) ?: continue
            vpn = current
            current.bindService(this)
            for (endpoint in config.endpoints) {
                val result = CompletableDeferred<VPNState>()
                // Set before connect, so a state that arrives at once still completes this
                // attempt.
                attempt = result
                current.setEndpoints(listOf(endpoint))
                val start = System.nanoTime()
                current.connect()
                // The timeout is in seconds: 10 gives 10,000 ms. A timeout yields null, which
                // counts as a failure.
                val state = withTimeoutOrNull(endpoint.timeout * 1000L) { result.await() }
                val success = state == VPNState.CONNECTED
                VpnManager.connections.add(
                    VPN.ConnectionInfo(endpoint.host, endpoint.port, endpoint.useUdp, (System.nanoTime() - start) / 1_000_000, success)
                )
                if (success) return VPNState.CONNECTED
                // A failed endpoint is disconnected before the next one is tried.
                current.disconnect()
            }
            current.onDetach()
            vpn = null
        }
        // Nothing connected; this also covers an empty config list.
        return VPNState.CONNECT_FAIL
    }

    /**
     * Stops a connect still in progress, or the tunnel that is up.
     */
    fun launchDisconnect(): Job = scope.launch {
        // Waits for the connect job to finish, so its finally has cleared connecting before the
        // engine is stopped.
        connectJob?.cancelAndJoin()
        vpn?.let {
            it.disconnect()
            it.onDetach()
        }
        vpn = null
        publish(VPNState.NOT_CONNECTED)
    }

    /**
     * Called by the bridges on each state change of their engine.
     */
    fun onVpnStateChanged(state: VPNState) {
        if (connecting) {
            // Only CONNECTED and CONNECT_FAIL settle an attempt. complete() ignores any state
            // after the first.
            if (state == VPNState.CONNECTED || state == VPNState.CONNECT_FAIL) attempt?.complete(state)
            return
        }
        // Outside autoConnect, each state is published directly.
        publish(state)
    }

    /**
     * Called by the bridges with the engine's byte counts: totals and the change since the last
     * call.
     */
    fun notifyTrafficStats(totalIn: Long, totalOut: Long, diffIn: Long, diffOut: Long) {
        VpnManager.updateTraffic(totalIn, totalOut, diffIn, diffOut)
        // The notification pairs the counters with the current VpnManager state.
        val notification = VpnSdk.notificationFactory!!.buildNotification(this, VpnManager.state, totalIn, totalOut, diffIn, diffOut)
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notification)
    }

    private fun publish(state: VPNState) {
        VpnManager.state = state
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, VpnSdk.notificationFactory!!.createNotification(this, state))
    }

    companion object {
        const val ACTION_START_SERVICE = "ACTION_START_SERVICE"
        /**
         * One ID, so each notify replaces the foreground notification instead of adding another.
         */
        private const val NOTIFICATION_ID = 1
    }
}
