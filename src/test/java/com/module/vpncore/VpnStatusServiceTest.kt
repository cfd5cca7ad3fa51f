/*
 * Connects from the application with two configs, OpenVpn first and then Ikev2, each holding two
 * endpoints. Every endpoint is expected to be tried in turn until one succeeds: the first three
 * fail and the Ikev2 endpoint on port 15000 connects. The test then waits for traffic to reach
 * both counters and disconnects, which must leave the bound IkeVpnService DISABLED.
 */
package com.module.vpncore

import com.module.ikev2.Ikev2
import com.module.ikev2.core.IkeVpnService
import com.module.openvpn.OpenVpn
import com.module.vpncore.VpnHost.app
import com.module.vpncore.base.VPN.VPNState
import com.module.vpncore.model.ConnectEndpoint
import com.module.vpncore.model.ConnectionConfig
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VpnStatusServiceTest {
    /**
     * Every endpoint shares the same name and host, so only the port and the udp flag tell the
     * attempts apart.
     */
    private fun endpoint(port: String, udp: Boolean) = ConnectEndpoint("JP 1", "127.0.0.4", port, udp, 5)

    @Test
    fun closedEndpointsAreTriedInTurnThenTheNextEngineConnectsAndDisconnects() {
        VpnHost.start()
        val configs = listOf(
            ConnectionConfig(OpenVpn, arrayListOf(endpoint("11941", true), endpoint("14431", false))),
            ConnectionConfig(Ikev2, arrayListOf(endpoint("15001", true), endpoint("15000", true)))
        )
        // VpnHost.start() with its default grants consent, so no consent activity has to be
        // answered here.
        MainScope().launch { app.vpnHelper.autoConnect(app, configs) }
        assertTrue(VpnHost.waitFor { VpnManager.state == VPNState.CONNECTED })
        // The attempts are recorded in the order they were made.
        assertEquals(
            listOf("11941" to false, "14431" to false, "15001" to false, "15000" to true),
            VpnManager.connections.map { it.port to it.isSuccess }
        )
        // the IKEv2 tunnel's traffic reaches the counters
        assertTrue(VpnHost.waitFor { VpnManager.totalIn > 0 && VpnManager.totalOut > 0 })

        MainScope().launch { app.vpnHelper.disconnect() }
        assertTrue(VpnHost.waitFor { VpnManager.state == VPNState.NOT_CONNECTED })
        // service() returns the IkeVpnService instance that VpnHost created and bound.
        assertEquals(IkeVpnService.State.DISABLED, VpnHost.service(IkeVpnService::class.java).state)
    }
}
