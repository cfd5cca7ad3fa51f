/*
 * Actor body for the connect button: each click taken from the channel runs exactly one branch,
 * then the loop suspends for one second before reading the next. The stored ONE_IS_CN flag takes
 * priority and only shows the attention dialog. Otherwise an explicit false in
 * ServerFactory.serversLoaded shows a loading toast. Failing both, VpnManager.state decides
 * between stopping a pending connection, asking to confirm a disconnect, or connecting through the
 * view model. The connect path and both disconnect paths log a Firebase Analytics event.
 */
package com.renlerix.vpnone.ui114

import android.widget.Toast
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.module.vpncore.VpnManager
import com.module.vpncore.base.VPN
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.App114
import com.renlerix.vpnone.R
import com.renlerix.vpnone.factory.ServerFactory
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

class MainActivityConnectClick(
    private val activity: MainActivity
) : suspend (ActorScope<LottieAnimationView>) -> Unit {

    override suspend fun invoke(scope: ActorScope<LottieAnimationView>) {
        for (view in scope.channel) {
            if (sp.getBoolean("ONE_IS_CN", false)) {
                // Dismissing first means a dialog already on screen is shown again, and its OK
                // listener is replaced on every such click.
                if (activity.attentionDialog.isShowing)
                    activity.attentionDialog.dismiss()
                activity.attentionDialog.show()
                val attentionDialog = activity.attentionDialog
                attentionDialog.binding.okButton
                    .setOnClickListener(MainActivity.AttentionClickListener(attentionDialog))
            }
            else if (ServerFactory.serversLoaded.value == false) {
                // Only an explicit false lands here; a null serversLoaded value passes on to the
                // VPN branch.
                Toast.makeText(
                    activity,
                    activity.getString(R.string.toast_data_is_loading),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                if (VpnManager.state.isActive()) {
                    // While CONNECTING, the attempt is stopped at once with no dialog; any other
                    // active state goes through the confirmation dialog.
                    if (VpnManager.state == VPN.VPNState.CONNECTING) {
                        activity.isVisible = true
                        activity.vpn.disconnect()
                        FirebaseAnalytics.getInstance(App114.context).logEvent("Vpn_disconnect_click", null)
                    } else {
                        if (activity.disconnectDialog.isShowing) {
                            activity.disconnectDialog.dismiss()
                        }
                        activity.disconnectDialog.show()
                        FirebaseAnalytics.getInstance(App114.context)
                            .logEvent("VPN_duankai_click", null)
                        // setup runs after show, and the confirm listener is rebound on each click
                        // with this dialog and the activity.
                        activity.disconnectDialog.setup()
                        val disconnectDialog = activity.disconnectDialog
                        disconnectDialog.binding.confirmButton
                            .setOnClickListener(MainActivity.DisconnectClickListener(disconnectDialog, activity))
                    }
                } else {
                    App114.initialized = true
                    // Inactive state: initialized is set on App114 before the view model starts
                    // the connection with the activity's vpn.
                    activity.viewModel.connect(activity.vpn, activity)
                    FirebaseAnalytics.getInstance(App114.context).logEvent("Vpn_function_click", null)
                }
            }
            // wait a second before taking the next click
            delay(1000L)
        }
    }
}
