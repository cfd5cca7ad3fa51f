/*
 * Checks MainVModel's traffic cap on a live connection through VpnHost. With ONE_FLOW_LIMIT at
 * 10240 the connection stays CONNECTED through at least two traffic updates. Once the cap is set
 * to 0 it drops to NOT_CONNECTED without a new connect call. The listener only counts updates, so
 * the test knows traffic has flowed before it judges the state.
 */
package com.renlerix.vpnone.model

import com.module.vpncore.VpnHost
import com.module.vpncore.VpnHost.app
import com.module.vpncore.VpnManager
import com.module.vpncore.base.VPN
import com.module.vpncore.base.VPN.VPNState
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.factory.ServerFactory
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicInteger

// Alone in its class: the app's start-up config writes the cap once per app, and sp outlives the app.
@RunWith(RobolectricTestRunner::class)
class MainVModelFlowLimitTest {
    @Test
    fun trafficOverTheCapDisconnectsAndTrafficUnderItDoesNot() {
        VpnHost.start()
        val updates = AtomicInteger()
        VpnManager.trafficListeners.add(object : VPN.TrafficListener {
            override fun onTrafficUpdate(totalIn: Long, totalOut: Long, rateIn: Long, rateOut: Long) {
                updates.incrementAndGet()
            }
        })
        // the cap the config falls back to (10240 GiB) must not read as exceeded
        sp.edit().putInt("ONE_FLOW_LIMIT", 10240).commit()
        // Connects to the server that the boot selected.
        MainVModel.serverLiveData.value = ServerFactory.freeServerSelected.value
        val vm = MainVModel().apply { vpnInstance = app.vpnHelper }
        MainScope().launch { vm.connect(app.vpnHelper, app) }
        assertTrue(VpnHost.waitFor { vm.vpnState.value == VPNState.CONNECTED })
        // Returns early if the state leaves CONNECTED, so the assertion below reports that case.
        VpnHost.waitFor { updates.get() >= 2 || vm.vpnState.value != VPNState.CONNECTED }
        assertEquals(VPNState.CONNECTED, vm.vpnState.value)

        // The lower cap is only written to sp while the connection runs; the model is expected to
        // read it from there and disconnect.
        sp.edit().putInt("ONE_FLOW_LIMIT", 0).commit()
        assertTrue(VpnHost.waitFor { vm.vpnState.value == VPNState.NOT_CONNECTED })
    }
}
