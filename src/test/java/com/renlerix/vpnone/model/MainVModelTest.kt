/*
 * Tests MainVModel's connection flow through VpnHost and HostApp.backend: connect, the status
 * notification and its traffic text, the report to /one/upload/state, disconnect, a cleared model
 * and failure on closed ports. updates counts VpnManager traffic callbacks; its listener is added
 * when each test instance is built. connect sets the shared server LiveData, builds a model on
 * app.vpnHelper and launches its connect on the main scope. Tests then wait for states through
 * VpnHost.waitFor.
 */
package com.renlerix.vpnone.model

import android.app.Notification
import android.app.NotificationManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.google.gson.JsonObject
import com.module.openvpn.ProfileHolder
import com.module.vpncore.VpnHost
import com.module.vpncore.VpnHost.app
import com.module.vpncore.VpnManager
import com.module.vpncore.VpnStatusService
import com.module.vpncore.base.VPN
import com.module.vpncore.base.VPN.VPNState
import com.module.vpncore.impl.DefaultChannelFactory
import com.renlerix.base114.net.api.Server
import com.renlerix.vpnone.HostApp
import com.renlerix.vpnone.factory.ServerFactory
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class MainVModelTest {
    /**
     * The newest notification posted on the VPN channel, from the shadow's record of everything
     * posted.
     */
    private fun notification(): Notification? = shadowOf(app.getSystemService(NotificationManager::class.java))
        .allNotifications.lastOrNull { it.channelId == DefaultChannelFactory.CHANNEL_ID }

    private fun Notification.text() = "${extras.getCharSequence(Notification.EXTRA_TITLE)} | ${extras.getCharSequence(Notification.EXTRA_TEXT)}"

    private val updates = AtomicInteger().also { n ->
        VpnManager.trafficListeners.add(object : VPN.TrafficListener {
            override fun onTrafficUpdate(totalIn: Long, totalOut: Long, rateIn: Long, rateOut: Long) {
                n.incrementAndGet()
            }
        })
    }

    private fun connect(server: Server): MainVModel {
        MainVModel.serverLiveData.value = server
        return MainVModel().also { vm ->
            vm.vpnInstance = app.vpnHelper
            MainScope().launch { vm.connect(app.vpnHelper, app) }
        }
    }

    // The upload the backend got for this report: one_info.port_info as (port, state, type).
    private fun report(vm: MainVModel, state: VPNState): List<Triple<Int, Int, Int>> {
        // Uploads are counted first, so the new one is found at index before, whatever earlier
        // tests sent.
        val before = HostApp.backend.received("/one/upload/state").size
        vm.upStateData(state)
        assertTrue(VpnHost.waitFor(20) { HostApp.backend.received("/one/upload/state").size > before })
        // Sending the report is expected to leave VpnManager.connections empty.
        assertTrue(VpnManager.connections.isEmpty())
        val info = HostApp.backend.received("/one/upload/state")[before].getAsJsonObject("one_info")
        assertEquals(MainVModel.serverLiveData.value!!.host, info["address"].asString)
        // Each port_info entry becomes a triple; in these tests state 0 goes with the port that
        // answered and 1 with ports that did not, and type 1 goes with UDP ports and 2 with TCP.
        return info.getAsJsonArray("port_info").map { it as JsonObject }.map { Triple(it["port"].asInt, it["state"].asInt, it["type"].asInt) }
    }

    @Test
    fun connectReachesTheEngineShowsTrafficIsReportedAndDisconnects() {
        VpnHost.start()
        val server = ServerFactory.freeServerSelected.value!!
        val vm = connect(server)
        assertTrue(VpnHost.waitFor { vm.vpnState.value == VPNState.CONNECTED })
        // the first rule's first entry: OpenVPN over the rule's UDP port, which the echo port answers
        assertEquals(listOf(Triple(server.host, "11940", true)), VpnManager.connections.map { Triple(it.server, it.port, it.isSuccess) })
        assertTrue(shadowOf(VpnHost.service(VpnStatusService::class.java)).lastForegroundNotification != null)
        // Waits for a traffic update and for the notification to read Connected with non-zero
        // download and upload figures.
        assertTrue(VpnHost.waitFor { updates.get() > 0 && notification()?.text()?.matches(Regex("Connected \\| ↓[1-9].*↑[1-9].*")) == true })
        assertEquals(listOf(Triple(11940, 0, 1)), report(vm, VPNState.CONNECTED))

        // Disconnect is launched on the main scope, like connect.
        MainScope().launch { app.vpnHelper.disconnect() }
        assertTrue(VpnHost.waitFor { vm.vpnState.value == VPNState.NOT_CONNECTED })
        assertTrue(VpnHost.waitFor { notification()?.text()?.endsWith("| Not connected") == true })
    }

    @Test
    fun aClearedModelIsHandedNoMoreStates() {
        // A known state is set before the model exists; after store.clear, the CONNECTING and
        // CONNECT_FAIL that follow must not reach the cleared model.
        VpnManager.state = VPNState.NOT_CONNECTED
        val store = ViewModelStore()
        val vm = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[MainVModel::class.java]
        store.clear()
        MainVModel.onStateChanged(VPNState.CONNECTING)
        VpnManager.state = VPNState.CONNECT_FAIL
        assertEquals(VPNState.NOT_CONNECTED, vm.vpnState.value)
    }

    @Test
    fun aServerWithOnlyClosedPortsFailsOnEveryEndpointAndReportsThemAll() {
        VpnHost.start()
        // A loopback host with one port of each kind, none of which answers, plus credentials that
        // are checked in the profile below.
        val closed = Server(alias = "closed", host = "127.0.0.2", open_tports = "tcp:14431", open_uports = "udp:11941", ikev_ports = "udp:15001", userName = "user", passWord = "secret")
        val vm = connect(closed)
        assertTrue(VpnHost.waitFor { vm.vpnState.value == VPNState.CONNECT_FAIL })
        // the server's account went to the OpenVPN profile, with user/password authentication
        assertEquals(Triple(5, "user", "secret"), ProfileHolder.profile!!.run { Triple(mAuthenticationType, mUsername, mPassword) })
        // OpenVPN UDP, then OpenVPN TCP, then IKEv2 UDP: each offered port once, none answered
        assertEquals(listOf(Triple(11941, 1, 1), Triple(14431, 1, 2), Triple(15001, 1, 1)), report(vm, VPNState.CONNECT_FAIL))
    }
}
