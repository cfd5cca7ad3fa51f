package com.module.vpncore

import com.module.vpncore.base.VPN
import org.greenrobot.eventbus.EventBus

/**
 * Announces each VPN state to the app's EventBus subscribers.
 */
object StateNotifier {
    fun publish(state: VPN.VPNState) {
        // Posted on the default bus as the VPNState object; each subscriber gets it on its own
        // thread mode.
        EventBus.getDefault().post(state)
    }
}
