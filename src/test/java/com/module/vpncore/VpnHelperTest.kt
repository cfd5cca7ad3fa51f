/*
 * Checks the consent step of vpnHelper.autoConnect, with VpnHost supplying the bound services and
 * the looper-driven waiting. A refused consent leaves the VPN unconnected with no attempt
 * recorded, and an accepted one connects. A connect while already connected changes nothing, and a
 * disconnect returns the state to NOT_CONNECTED.
 */
package com.module.vpncore

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class VpnHelperTest {
    private val configs = listOf(ConnectionConfig(OpenVpn, arrayListOf(ConnectEndpoint("US 1", "127.0.0.1", "14430", false, 5))))

    /**
     * Launches the connect on the main scope, waits for the consent activity started for a result,
     * and answers it with the given code. It then waits until the connect coroutine has finished.
     */
    private fun connectAnswering(activity: FragmentActivity, answer: Int) = MainScope().launch { app.vpnHelper.autoConnect(activity, configs) }.also { job ->
        val consent = shadowOf(activity)
        assertTrue(VpnHost.waitFor { consent.peekNextStartedActivityForResult() != null })
        consent.receiveResult(consent.nextStartedActivityForResult.intent, answer, null)
        assertTrue(VpnHost.waitFor { job.isCompleted })
    }

    @Test
    fun connectAsksForConsentRefusedStartsNothingGivenConnectsOnlyWhenIdle() {
        // With granted = false, VpnHost does not clear the prepare result, so the connect must ask
        // for consent.
        VpnHost.start(granted = false)
        // from a context that is no activity, the consent opens in a task of its own
        val fromApp = MainScope().launch { app.vpnHelper.autoConnect(app, configs) }
        // Started from the application, the connect finishes without any answer to the consent.
        assertTrue(VpnHost.waitFor { fromApp.isCompleted })
        assertTrue(shadowOf(app).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        connectAnswering(activity, Activity.RESULT_CANCELED)
        assertEquals(VPNState.NOT_CONNECTED, VpnManager.state)
        // The refused consent recorded no connection attempt.
        assertTrue(VpnManager.connections.isEmpty())

        connectAnswering(activity, Activity.RESULT_OK)
        assertEquals(VPNState.CONNECTED, VpnManager.state)
        // a connect while connected is left alone
        ShadowVpnService.setPrepareResult(null)
        val again = MainScope().launch { app.vpnHelper.autoConnect(activity, configs) }
        assertTrue(VpnHost.waitFor { again.isCompleted })
        // Still exactly one attempt, the successful one from the accepted consent.
        assertEquals(listOf(true), VpnManager.connections.map { it.isSuccess })

        MainScope().launch { app.vpnHelper.disconnect() }
        assertTrue(VpnHost.waitFor { VpnManager.state == VPNState.NOT_CONNECTED })
    }
}
