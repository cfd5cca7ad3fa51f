package com.module.openvpn

import com.module.openvpn.core.ConfigParser
import com.module.openvpn.core.VpnProfile
import java.io.StringReader

/**
 * The OpenVPN profile built from the bundled .ovpn configuration; connects fill in the server and
 * the credentials.
 */
object ProfileHolder {
    /**
     * Volatile, so a profile set on one thread is seen at once by connects on another.
     */
    @Volatile
    var profile: VpnProfile? = null

    fun setKey(config: String) {
        val parser = ConfigParser()
        parser.parseConfig(StringReader(config))
        // The profile is replaced whole. If parsing throws, the previous profile stays.
        profile = parser.convertProfile()
    }
}
