/*
 * Gson model pairing an integer model with a list of Content entries.
 */
package com.renlerix.base114.net.api

import androidx.annotation.Keep

@Keep
data class AutoRule(
    val content: List<Content>,
    val model: Int
)
