package com.module.vpncore.model

/**
 * One server port to try; [timeout] is in seconds.
 */
data class ConnectEndpoint(
    val name: String,
    val host: String,
    val port: String,
    val useUdp: Boolean,
    val timeout: Int
)
