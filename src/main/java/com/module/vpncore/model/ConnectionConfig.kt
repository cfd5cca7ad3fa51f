package com.module.vpncore.model

import com.module.vpncore.api.VpnType2

/**
 * The endpoints to try, in order, with one tunnel type.
 */
class ConnectionConfig(val type: VpnType2, val endpoints: ArrayList<ConnectEndpoint>)
