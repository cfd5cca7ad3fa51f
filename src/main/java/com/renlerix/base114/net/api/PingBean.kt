/*
 * Immutable record pairing a server address and alias with a ping value.
 */
package com.renlerix.base114.net.api

import androidx.annotation.Keep

@Keep
data class PingBean(
    val ping: Float,
    val address: String,
    val factor: Int,
    val country: String,
    val alias: String
)
