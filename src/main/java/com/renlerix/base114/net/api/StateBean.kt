/*
 * Holds a list of per-port entries beside numeric and text fields; @Keep stops shrinking from
 * renaming these fields.
 */
package com.renlerix.base114.net.api

import androidx.annotation.Keep

@Keep
data class StateBean(
    val port_info: List<PortInfo>,
    val model: Int,
    val ping: Int,
    val alias: String,
    val country: String,
    val address: String
) {
    @Keep
    data class PortInfo(
        val time: String,
        val state: Int,
        val port: Int,
        val type: Int,
    )
}
