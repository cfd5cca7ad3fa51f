/*
 * Connects the OpenVPN engine to the shared VPN interface. bindService stores the
 * VpnStatusService, registers this object as a state and byte-count listener on VpnStatus, and
 * binds to OpenVPNService. setEndpoints writes the endpoints into the held profile, reconnect
 * saves that profile through ProfileManager and starts the service from it, and disconnect asks
 * the bound service to stop. Engine status levels come back through updateState, which maps them
 * to a VPNState, stores it and forwards each change, while traffic counts are forwarded as they
 * arrive. bindService must run before the other calls, and onDetach undoes the binding and the
 * listeners.
 */
package com.module.openvpn

import android.content.Intent
import android.os.Build
import android.os.RemoteException
import com.module.openvpn.core.IOpenVpnServiceInternal
import com.module.openvpn.core.ProfileManager
import com.module.vpncore.api.VpnType
import com.module.vpncore.model.ConnectEndpoint
import com.module.openvpn.core.Connection
import com.module.openvpn.core.ConnectionStatus
import com.module.openvpn.core.OpenVPNService
import com.module.openvpn.core.VpnStatus
import com.module.vpncore.VpnStatusService
import com.module.vpncore.base.VPN
import com.module.vpncore.base.VPN.VPNState
import com.module.vpncore.util.ServiceBindHolder
import com.module.vpncore.util.VpnSupport

class OpenVpn:VPN,VpnStatus.ByteCountListener, VpnStatus.StateListener{
    companion object : VpnType("openvpn")

    /**
     * The last state this adapter set or reported. It is null until the first update, and
     * isRunning treats null as not running.
     */
    private var state: VPNState? = null
    /**
     * A new holder is created by each bindVpnService call. Reading it before bindService has run
     * throws, because it is lateinit.
     */
    private lateinit var serviceHolder: ServiceBindHolder<IOpenVpnServiceInternal>
    private var service: VpnStatusService? = null

    override val type: VpnType
        get() = Companion

    override fun isRunning(): Boolean {
        return state?.isActive()?:false
    }

    override suspend fun disconnect() {
        if(!isRunning()) return
        // Rebinds when the binding is gone, so the stopVpn call below has a remote to reach.
        if(!serviceHolder.isBound()){
            bindVpnService()
        }
        try {
            // DISCONNECTING is reported before the remote stop request, so listeners see it even
            // if that call throws.
            state=VPNState.DISCONNECTING
            service?.onVpnStateChanged(state!!)
            serviceHolder.service!!.stopVpn( true)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    override suspend fun bindService(service: VpnStatusService) {
        this.service=service
        VpnStatus.addStateListener(this);
        VpnStatus.addByteCountListener(this);
        bindVpnService()
    }

    override fun setEndpoints(endpoints: List<ConnectEndpoint>) {
        // Without a held profile the endpoints are ignored.
        val profile = ProfileHolder.profile ?: return
        // Builds one Connection per endpoint, in order. An empty list gives an empty array, which
        // clears the profile's connections but keeps its name.
        val conn = Array(endpoints.size){Connection()}
        endpoints.forEachIndexed { index, endpoint ->
            val con=conn[index]
            con.mServerName = endpoint.host
            con.mServerPort = endpoint.port
            con.mUseUdp = endpoint.useUdp
            con.mConnectTimeout = endpoint.timeout
        }
        if(endpoints.isNotEmpty()){
            // The profile takes the first endpoint's name, and the names of later endpoints are
            // dropped.
            profile.mName=endpoints[0].name
        }
        profile.mConnections = conn
    }

    override suspend fun onDetach() {
        serviceHolder.unBind()
        service=null
        VpnStatus.removeStateListener(this);
        VpnStatus.removeByteCountListener(this);
    }

    private suspend fun bindVpnService(){
        val ovpnService = Intent(service!!, OpenVPNService::class.java)
        ovpnService.action = OpenVPNService.START_SERVICE
        serviceHolder= ServiceBindHolder(service!!, { IOpenVpnServiceInternal.Stub.asInterface(it) })
        serviceHolder.bind(ovpnService)
    }

    override suspend fun reconnect() {
        // Does nothing while the recorded state counts as active.
        if(isRunning()) return
        val prof = ProfileHolder.profile
        if(prof==null){
            // With no profile, the failure is reported at once and the service is not started.
            state=VPNState.CONNECT_FAIL
            service?.onVpnStateChanged(state!!)
            return
        }
        // The engine routes only the chosen apps, or every app but the blocked ones.
        val allowedApps = VpnSupport.allowedApps()
        prof.mAllowedAppsVpnAreDisallowed = allowedApps == null
        // HashSet copies the chosen list, so later changes to the source lists do not reach the
        // profile.
        prof.mAllowedAppsVpn = HashSet(allowedApps ?: VpnSupport.blockedPackages)
        val ppm = ProfileManager.getInstance(service!!.applicationContext)
        // The profile is put in the manager's map under its UUID string, and both the list and the
        // profile are saved before the service is started.
        ppm.profiles[prof.getUuid().toString()] = prof
        ppm.saveProfileList(service!!.applicationContext)
        ppm.saveProfile(service!!.applicationContext, prof)

        val intent = prof.getStartServiceIntent(service!!)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service!!.startService(intent)
        } else {
            service!!.startService(intent)
        }
    }

    /**
     * 状态监听
     */
    override fun updateState(
        state: String,
        logmessage: String,
        resid: Int,
        level: ConnectionStatus,
        intent: Intent?
    ) {
        // Levels not listed below leave newState null, so they change nothing.
        var newState:VPNState?=null
        when (level) {
            ConnectionStatus.LEVEL_CONNECTED -> {
                newState = VPNState.CONNECTED
            }
            ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET, ConnectionStatus.LEVEL_START ->
                newState = VPNState.CONNECTING
            ConnectionStatus.LEVEL_NOTCONNECTED ->{
                newState=VPNState.NOT_CONNECTED
            }
            ConnectionStatus.LEVEL_AUTH_FAILED ->{
                newState=VPNState.CONNECT_FAIL
            }
            else -> {}
        }
        if (newState == null) return
        // A level that maps to the state already stored is not forwarded again.
        if (this.state == newState) return
        // Dropping from CONNECTING straight to NOT_CONNECTED counts as a failed attempt. For
        // example, LEVEL_START and then LEVEL_NOTCONNECTED reports CONNECTING and then
        // CONNECT_FAIL.
        if(this.state== VPNState.CONNECTING&&newState==VPNState.NOT_CONNECTED){
            newState= VPNState.CONNECT_FAIL
        }
        this.state=newState
        service?.onVpnStateChanged(this.state!!)
    }

    /**
     * 实时流量
     */
    override fun updateByteCount(`in`: Long, out: Long, diffIn: Long, diffOut: Long) {
        // Passes the byte totals and deltas straight to the status service.
        service!!.notifyTrafficStats(`in`,out,diffIn,diffOut)
    }

    /**
     * UUID changes need no action here.
     */
    override fun onUuidChanged(uuid: String) {
    }
}
