/*
 * Public IP and its location, as returned by the backend lookup.
 */
package com.renlerix.base114.net.api

import androidx.annotation.Keep

@Keep
data class IpLocation(
    val country: String,
    val area: String,
    val city: String,
    val latitude: Double,
    val longitude: Double,
    val ip: String
)
