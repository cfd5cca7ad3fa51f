package com.module.vpncore.util

import android.content.Context

/**
 * Which apps the tunnel carries: the packages the server blocks and the apps chosen on the filter
 * screen (prefs `app_filter`, key `allow_apps`).
 */
object VpnSupport {
    /**
     * init must run before allowedApps(), or this lateinit access throws.
     */
    private lateinit var context: Context

    /**
     * Volatile so a set assigned on one thread is seen on others; the set is replaced whole, never
     * changed in place.
     */
    @Volatile
    var blockedPackages: Set<String> = emptySet()

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /**
     * The chosen apps less the blocked ones, or null while no choice was saved (then every app but
     * the blocked ones goes through the tunnel).
     */
    fun allowedApps(): Set<String>? =
        context.getSharedPreferences("app_filter", Context.MODE_PRIVATE)
            .getStringSet("allow_apps", null)?.minus(blockedPackages)
}
