/*
 * Holds two tunnel config strings plus remote id, username and password.
 */
package com.renlerix.base114.net.api

import androidx.annotation.Keep

@Keep
data class LocalCertData(
    val ovpn: String,
    val strongswan: String,
    val remoteId: String,
    val username: String,
    val password: String
)
