/*
 * Gson model of certificate, remote and login fields; @Keep preserves JSON names.
 */
package com.renlerix.base114.net.api

import androidx.annotation.Keep

@Keep
data class CData(
    val ocert: String,
    val icert: String,
    val iremote: String,
    val iuser: String,
    val ipwd: String
)
