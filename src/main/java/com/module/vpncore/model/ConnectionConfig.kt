package com.module.vpncore.model

import com.module.vpncore.api.VpnType

/**
 * The endpoints to try, in order, with one tunnel type.
 */
class ConnectionConfig(val type: VpnType, val endpoints: ArrayList<ConnectEndpoint>)
