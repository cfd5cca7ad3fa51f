/*
 * Checks which apps the OpenVPN profile routes. connectedApps connects to one endpoint, reads
 * ProfileHolder.profile, disconnects, and returns whether the listed apps are routed together with
 * the app list. The test first sets only blocked packages, then a saved filter of chosen apps, and
 * compares the two outcomes.
 */
package com.module.vpncore.util

import com.module.openvpn.OpenVpn
import com.module.openvpn.ProfileHolder
import com.module.vpncore.VpnHost
import com.module.vpncore.VpnHost.app
import com.module.vpncore.VpnManager
import com.module.vpncore.base.VPN.VPNState
import com.module.vpncore.model.ConnectEndpoint
import com.module.vpncore.model.ConnectionConfig
import com.renlerix.base114.bean.FilterBean
import com.renlerix.vpnone.model.FilterVModel
import common.lib.base.util.ResultUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VpnSupportTest {
    // connects, and gives the apps the engine's profile routed (true) or kept out (false)
    private fun connectedApps(): Pair<Boolean, Set<String>> {
        val configs = listOf(ConnectionConfig(OpenVpn, arrayListOf(ConnectEndpoint("GB 1", "127.0.0.3", "14430", false, 5))))
        MainScope().launch { app.vpnHelper.autoConnect(app, configs) }
        assertTrue(VpnHost.waitFor { VpnManager.state == VPNState.CONNECTED })
        // The profile is read while connected, before the disconnect below.
        val profile = ProfileHolder.profile!!
        MainScope().launch { app.vpnHelper.disconnect() }
        assertTrue(VpnHost.waitFor { VpnManager.state == VPNState.NOT_CONNECTED })
        return !profile.mAllowedAppsVpnAreDisallowed to profile.mAllowedAppsVpn
    }

    @Test
    fun blockedAppsStayOutOfTheTunnelAndOnlyTheChosenAppsAreRouted() {
        VpnHost.start()
        ResultUtils.setBlockedPackages(app, setOf("com.blocked"))
        // With blocked packages alone, the blocked package is listed as kept out of the tunnel.
        assertEquals(false to setOf("com.blocked"), connectedApps())

        FilterVModel().saveFilter(listOf(
            FilterBean("A", true, null, "com.a"),
            FilterBean("Blocked", true, null, "com.blocked"),
            FilterBean("B", false, null, "com.b")
        ))
        // The filter marks com.a and com.blocked as chosen and com.b as not chosen. Only com.a is
        // routed: the blocked package stays out although chosen.
        assertEquals(true to setOf("com.a"), connectedApps())
    }
}
