package com.module.vpncore

import android.app.Activity

/**
 * While mainActivityClass is null, VpnSdk.contentIntent returns null.
 */
object ActivityConfig {
    // the screen the notification opens
    var mainActivityClass: Class<out Activity>? = null
}
