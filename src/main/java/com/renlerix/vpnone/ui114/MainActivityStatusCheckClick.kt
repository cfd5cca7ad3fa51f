/*
 * Actor body for the status-check icon. Every click is logged to Firebase Analytics, then either a
 * wait toast is shown while the VPN is CONNECTING or LocationAnimActivity is opened. A one-second
 * delay follows each click.
 */
package com.renlerix.vpnone.ui114

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import com.google.firebase.analytics.FirebaseAnalytics
import com.module.vpncore.VpnManager
import com.module.vpncore.base.VPN
import com.renlerix.vpnone.App114
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

class MainActivityStatusCheckClick(
    private val activity: MainActivity
) : suspend (ActorScope<AppCompatImageView>) -> Unit {

    override suspend fun invoke(scope: ActorScope<AppCompatImageView>) {
        for (view in scope.channel) {
            // Logged before the state check, so clicks refused during CONNECTING are counted too.
            FirebaseAnalytics.getInstance(App114.context).logEvent("status_check_click", null)
            if (VpnManager.state == VPN.VPNState.CONNECTING) {
                Toast.makeText(activity, "VPN connection, please wait", Toast.LENGTH_SHORT).show()
            } else {
                activity.startActivity(Intent(activity, LocationAnimActivity::class.java))
            }
            // wait a second before taking the next click
            delay(1000L)
        }
    }
}
