/*
 * Gson model of one ad placement, with its source list replaceable.
 */
package com.renlerix.base114.net.api

import androidx.annotation.Keep

@Keep
data class AdConfig(
    val isOpen: Boolean,
    val place: String,
    var source: List<Source>,
)
