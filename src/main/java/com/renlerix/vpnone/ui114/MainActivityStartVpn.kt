/*
 * Marks the app as initialized, then calls disconnect on the activity's vpn; no connect call is
 * made here.
 */
package com.renlerix.vpnone.ui114

import com.renlerix.vpnone.App114
import kotlinx.coroutines.CoroutineScope

class MainActivityStartVpn(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        App114.initialized = true
        activity.vpn.disconnect()
    }
}
