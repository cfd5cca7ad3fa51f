package com.module.vpncore.api

/**
 * The kind of tunnel a [com.module.vpncore.model.ConnectionConfig] asks for; each engine bridge's
 * companion object is its type.
 */
open class VpnType(val name: String)
