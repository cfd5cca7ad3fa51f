/*
 * Immutable record of an id, a numeric priority, a size and a type string.
 */
package com.renlerix.base114.net.api

import androidx.annotation.Keep

@Keep
data class Source(
    val id: String,
    val priority: Int,
    val size: Int,
    val type: String
)
