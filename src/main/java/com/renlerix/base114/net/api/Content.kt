/*
 * Gson model whose fields are nullable, so absent JSON keys become null.
 */
package com.renlerix.base114.net.api

import androidx.annotation.Keep

@Keep
data class Content(
    val mode: Int?,
    val num: Int?,
    val timeout: Int?
)
