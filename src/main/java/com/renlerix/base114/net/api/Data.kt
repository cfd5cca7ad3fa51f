/*
 * Immutable configuration record grouping ad settings, auto rules, timing values, flags and an
 * update entry; every field is nullable, so readers must null-check.
 */
package com.renlerix.base114.net.api

import androidx.annotation.Keep

@Keep
data class Data(
    val active_flow: Int?,
    val active_time: Int?,
    val ad_config: List<AdConfig>?,
    val auto_rule: List<AutoRule>?,
    val click_limit: Int?,
    val extra_open: Boolean?,
    val load_interval: Int?,
    val priority: String?,
    val splash_time: Int?,
    val update: Update?,
    val film_time: Int?,
    val firstbootad: Boolean?,
    val PackageBlock: String?,
    val extraclick: Boolean?,
)
