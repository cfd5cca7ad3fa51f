/*
 * Holds a version range, force flag and texts; @Keep preserves field names.
 */
package com.renlerix.base114.net.api

import androidx.annotation.Keep

@Keep
data class Update(
    val end_ver: Int,
    val force: Boolean,
    val message: String,
    val pkg_name: String,
    val start_ver: Int,
    val title: String
)
