package com.renlerix.vpnone.ui114

import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.App114
import kotlinx.coroutines.delay

// Waits for the stored time limit (in minutes), then drops a connection that is still up.
internal suspend fun MainActivity.disconnectAfterDelay() {
    // Stored value is minutes; the default 1400 gives 1400 * 60 * 1000 = 84,000,000 ms. The 1000L
    // makes the result Long, though the stored value times 60 is still an Int product.
    val delayTime = sp.getInt("ONE_LIMIT_TIME",1400) * 60 * 1000L
    delay(delayTime)
    // The connection may already be down after the wait, so only a live connection is dropped.
    if (vpn.isConnected) {
        // Cleared before disconnecting so the DISCONNECTED handler skips the report screen and
        // interstitial.
        App114.initialized = false
        vpn.disconnect()
    }
}
