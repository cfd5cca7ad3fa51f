package com.renlerix.vpnone.ui114

import com.renlerix.vpnone.newAd.AdManage

/**
 * Asks AdManage to show the "connect" ad, ignoring its callback.
 */
internal suspend fun showDisconnectInterstitial(activity: MainActivity) {
    AdManage.show("int", "connect", activity) {
    
    }
}
