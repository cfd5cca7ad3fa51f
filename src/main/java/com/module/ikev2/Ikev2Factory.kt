/*
 * Registers IKEv2: returns its type, and each create call makes a new Ikev2 bridge.
 */
package com.module.ikev2

import android.content.Context
import com.module.vpncore.api.VpnType
import com.module.vpncore.base.VPN
import com.module.vpncore.factory.VpnFactory

class Ikev2Factory : VpnFactory {
    override fun getType(): VpnType = Ikev2

    override fun initialize(context: Context) {}

    override fun create(): VPN = Ikev2()
}
