/*
 * Adapts the IKEv2 service to the shared VPN interface. bindService stores the status service,
 * binds IkeVpnService and registers this bridge as its listener. reconnect builds an IkeProfile
 * from the one stored endpoint and CertInstance's credentials. The core's state callbacks are
 * mapped to VPNState and passed on only when they change. onDetach unregisters and unbinds.
 */
package com.module.ikev2

import android.content.Intent
import com.module.ikev2.core.IkeProfile
import com.module.ikev2.core.IkeVpnService
import com.module.vpncore.VpnStatusService
import com.module.vpncore.api.VpnType
import com.module.vpncore.base.VPN
import com.module.vpncore.base.VPN.VPNState
import com.module.vpncore.model.ConnectEndpoint
import com.module.vpncore.util.ServiceBindHolder
import com.module.vpncore.util.VpnSupport
import com.vpn.ikev2.CertInstance

/**
 * Bridges the IKEv2 core to the shared VPN layer: its state changes are turned into VPNState
 * changes and its traffic reports forwarded to the bound VpnStatusService.
 */
class Ikev2 : VPN, IkeVpnService.VpnStateListener {
    /**
     * The companion is this engine's VpnType, named ikev2, which Ikev2Factory also returns.
     */
    companion object : VpnType("ikev2")

    /**
     * The last state reported, null until the first callback; isRunning reads null as not running.
     */
    private var state: VPNState? = null
    /**
     * Assigned only in bindVpnService, so bindService must come before disconnect, reconnect,
     * stateChanged or onDetach.
     */
    private lateinit var serviceHolder: ServiceBindHolder<IkeVpnService.LocalBinder>
    private var service: VpnStatusService? = null
    private var endpoint: ConnectEndpoint? = null

    override val type: VpnType
        get() = Companion

    override fun isRunning(): Boolean {
        return state?.isActive() ?: false
    }

    override suspend fun disconnect() {
        if (!isRunning()) return
        if (!serviceHolder.isBound()) {
            bindVpnService()
        }
        // DISCONNECTING is stored and reported before the core is told to disconnect.
        state = VPNState.DISCONNECTING
        service?.onVpnStateChanged(state!!)
        serviceHolder.service!!.service.disconnect()
    }

    override suspend fun bindService(service: VpnStatusService) {
        this.service = service
        bindVpnService()
    }

    // the gateway is the first endpoint
    override fun setEndpoints(endpoints: List<ConnectEndpoint>) {
        // An empty list leaves no endpoint, and reconnect then reports CONNECT_FAIL.
        endpoint = endpoints.firstOrNull()
    }

    override suspend fun onDetach() {
        serviceHolder.service?.service?.unregisterListener(this)
        serviceHolder.unBind()
        service = null
    }

    private suspend fun bindVpnService() {
        // The status service serves as the Context for both the intent and the binding.
        val ikeService = Intent(service!!, IkeVpnService::class.java)
        ikeService.action = IkeVpnService.START_SERVICE
        serviceHolder = ServiceBindHolder(service!!)
        serviceHolder.bind(ikeService)
        serviceHolder.service!!.service.registerListener(this)
    }

    override suspend fun reconnect() {
        if (isRunning()) return
        val endpoint = endpoint
        if (endpoint == null) {
            state = VPNState.CONNECT_FAIL
            service?.onVpnStateChanged(state!!)
            return
        }
        // A null allowed list gives the profile blockedPackages with appsDisallowed set. Otherwise
        // it gets the allowed apps with appsDisallowed cleared.
        val allowedApps = VpnSupport.allowedApps()
        val profile = IkeProfile().apply {
            name = endpoint.name
            gateway = endpoint.host
            port = endpoint.port.toInt()
            timeout = endpoint.timeout
            username = CertInstance.username
            password = CertInstance.password
            remoteId = CertInstance.remoteId
            caCertificate = CertInstance.caCertificate
            appsDisallowed = allowedApps == null
            apps = HashSet(allowedApps ?: VpnSupport.blockedPackages)
        }
        serviceHolder.service!!.service.connect(profile)
    }

    /**
     * 状态监听
     */
    override fun stateChanged() {
        // Callbacks that arrive after unbinding find no core and are ignored.
        val core = serviceHolder.service?.service ?: return
        // Any other core state maps by its error state: NO_ERROR gives NOT_CONNECTED, anything
        // else gives CONNECT_FAIL.
        var newState = when (core.state) {
            IkeVpnService.State.CONNECTED -> VPNState.CONNECTED
            IkeVpnService.State.CONNECTING -> VPNState.CONNECTING
            IkeVpnService.State.DISCONNECTING -> VPNState.DISCONNECTING
            else -> if (core.errorState == IkeVpnService.ErrorState.NO_ERROR) VPNState.NOT_CONNECTED else VPNState.CONNECT_FAIL
        }
        if (this.state == newState) return
        // A drop to NOT_CONNECTED while still CONNECTING means the attempt never came up.
        if (this.state == VPNState.CONNECTING && newState == VPNState.NOT_CONNECTED) {
            newState = VPNState.CONNECT_FAIL
        }
        // The adjusted state is stored. So after CONNECTING then NOT_CONNECTED becomes
        // CONNECT_FAIL, a later NOT_CONNECTED is reported as a change.
        this.state = newState
        service?.onVpnStateChanged(newState)
    }

    /**
     * 实时流量
     */
    override fun trafficChanged(`in`: Long, out: Long, diffIn: Long, diffOut: Long) {
        // Once onDetach clears the service, traffic reports go nowhere.
        service?.notifyTrafficStats(`in`, out, diffIn, diffOut)
    }
}
