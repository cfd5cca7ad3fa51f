/*
 * Actor body for clicks on the server-list view. Each click either shows a wait toast while the
 * VPN state is CONNECTING or opens ServerActivity, then the loop suspends one second before
 * reading the next click.
 */
package com.renlerix.vpnone.ui114

import android.content.Intent
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.module.vpncore.VpnManager
import com.module.vpncore.base.VPN
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

class MainActivityServerListClick(
    private val activity: MainActivity
) : suspend (ActorScope<ConstraintLayout>) -> Unit {

    override suspend fun invoke(scope: ActorScope<ConstraintLayout>) {
        for (view in scope.channel) {
            // Only CONNECTING blocks; connected or idle states still open the list.
            if (VpnManager.state == VPN.VPNState.CONNECTING) {
                Toast.makeText(
                    activity,
                    "VPN connection, please wait",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                activity.startActivity(Intent(activity, ServerActivity::class.java))
            }
            // wait a second before taking the next click
            delay(1000L)
        }
    }
}
