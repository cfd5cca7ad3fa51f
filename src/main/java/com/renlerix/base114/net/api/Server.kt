/*
 * Server entry whose constructor fields default to empty strings or zero; isSelect and ping start
 * as false and 1000F, and as body properties are left out of equals, hashCode and copy.
 */
package com.renlerix.base114.net.api

import androidx.annotation.Keep

@Keep
data class Server(
    val alias: String = "",
    val city: String = "",
    val country: String = "",
    val country_full: String = "",
    val encryptPort: String = "",
    val factor: Int = 0,
    val group: String = "",
    val host: String = "",
    val icon: String = "",
    val ikev_ports: String = "",
    val open_tports: String = "",
    val open_uports: String = "",
    val passWord: String = "",
    val userName: String = "",
    val weights: Int = 0
) {
    var isSelect = false
    var ping = 1000F
}
