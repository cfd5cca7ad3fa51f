/*
 * Holds two nullable server lists, either possibly absent, and a version.
 */
package com.renlerix.base114.net.api

import androidx.annotation.Keep

@Keep
data class VData(
    val nice_servers: List<Server>?,
    val server_version: Int,
    val simple_servers: List<Server>?
)
