/*
 * Registers OpenVPN: returns its type, and each create call makes a new OpenVpn bridge.
 */
package com.module.openvpn

import android.content.Context
import com.module.vpncore.api.VpnType
import com.module.vpncore.base.VPN
import com.module.vpncore.factory.VpnFactory

class OpenVpnFactory : VpnFactory {
    override fun getType(): VpnType = OpenVpn

    override fun initialize(context: Context) {}

    override fun create(): VPN = OpenVpn()
}
