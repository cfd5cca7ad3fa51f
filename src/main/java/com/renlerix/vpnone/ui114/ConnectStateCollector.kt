/*
 * Turns each VPN state the view model emits into changes on the main activity: the divider image,
 * two view groups, the animated button and the status text. On top of that it runs side effects
 * tied to transitions. The first CONNECTED after App114.initialized is set starts a session timer,
 * opens the report screen and launches an ad. A failure shows a retry dialog and sets needRefresh,
 * which the next NOT_CONNECTED consumes. The activity's vpnState is written only after the branch
 * runs, so a branch that reads it sees the previous state.
 */
package com.renlerix.vpnone.ui114

import android.animation.ValueAnimator
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.module.vpncore.base.VPN
import com.orhanobut.logger.Logger
import com.renlerix.vpnone.App114
import com.renlerix.vpnone.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Works on the activity's fields (needRefresh, autoConnect, vpnState, dialogs) through
 * with(context), and launches its coroutines in that activity's lifecycleScope.
 */
internal class ConnectStateCollector(val context: MainActivity) : FlowCollector<VPN.VPNState> {
    
    // The time limit of the current session; a new session's timer replaces the last one.
    private var limitJob: Job? = null

    /**
     * Handles states one at a time in emission order. Every state, including those that fall to
     * else, ends with vpnState and the status text being updated.
     */
    override suspend fun emit(state: VPN.VPNState) {
        with(context) {
            Logger.d("vpn state is $state")
            when (state) {
                VPN.VPNState.CONNECT_FAIL -> {
                    // The view model gets the failed state so it can report the connection.
                    viewModel.upStateData(state)
                    binding.appBarMain.divider.setImageResource(R.drawable.main_line_disconnect)
                    binding.appBarMain.secondaryGroup.visibility = View.GONE
                    binding.appBarMain.tertiaryGroup.visibility = View.GONE
                    
                    // Routes the NOT_CONNECTED that follows a failure to the refresh path, which
                    // can auto-click the button instead of showing the report and ad.
                    needRefresh = true
                    
                    binding.appBarMain.apply {
                        lottieButton.cancelAnimation()
                        lottieButton.setImageResource(R.mipmap.ic_orange_btn)
                        // Dismissing first means a dialog still open from an earlier failure is
                        // shown again rather than left as it was.
                        if (connectFailDialog.isShowing) connectFailDialog.dismiss()
                        connectFailDialog.show()
                        
                        connectFailDialog.apply {
                            // Retry reuses the main button's click handler by performing a click.
                            // These listeners are set again on each failure and replace the
                            // earlier ones.
                            binding.retryButton.setOnClickListener {
                                lottieButton.performClick()
                                cancel()
                            }
                        }
                        
                        connectFailDialog.apply {
                            binding.contactButton.setOnClickListener {
                                cancel()
                            }
                        }
                    }
                }
                
                VPN.VPNState.CONNECTED -> {
                    binding.appBarMain.divider.setImageResource(R.drawable.main_line_connected)
                    binding.appBarMain.secondaryGroup.visibility = View.VISIBLE
                    binding.appBarMain.tertiaryGroup.visibility = View.VISIBLE
                    // Plays the finish animation once (repeatCount 0), replacing the looping
                    // connecting animation.
                    binding.appBarMain.lottieButton.apply {
                        setAnimation("114JRes/connect_finish/connect_finish.json")
                        repeatCount = 0
                        playAnimation()
                    }
                    // Gates the one-time connect actions. Since initialized is reset at the end,
                    // later CONNECTED emissions only update the views.
                    if (App114.initialized) {
                        // The old timer is cancelled before a new one starts. Running in
                        // lifecycleScope, it also stops when the activity is destroyed.
                        limitJob?.cancel()
                        limitJob = lifecycleScope.launch {
                            disconnectAfterDelay()
                        }
                        // The view model hears of CONNECTED only inside this gate.
                        viewModel.upStateData(state)
                        
                        Log.d("wwwww", "wwwwww")
                        startActivity(Intent(context, ReportActivity::class.java))
                        lifecycleScope.launch {
                            showConnectInterstitial(context)
                        }
                        App114.initialized = false
                    }
                }
                
                VPN.VPNState.CONNECTING -> {
                    binding.appBarMain.divider.setImageResource(R.drawable.main_line_disconnect)
                    binding.appBarMain.secondaryGroup.visibility = View.GONE
                    binding.appBarMain.tertiaryGroup.visibility = View.GONE
                    binding.appBarMain.lottieButton.apply {
                        setAnimation("114JRes/connecting/connecting.json")
                        // Loops until a later state replaces or cancels the animation.
                        repeatCount = ValueAnimator.INFINITE
                        playAnimation()
                    }
                }
                
                VPN.VPNState.NOT_CONNECTED -> {
                    binding.appBarMain.divider.setImageResource(R.drawable.main_line_disconnect)
                    binding.appBarMain.secondaryGroup.visibility = View.GONE
                    binding.appBarMain.tertiaryGroup.visibility = View.GONE
                    binding.appBarMain.apply {
                        lottieButton.cancelAnimation()
                        lottieButton.setImageResource(R.mipmap.ic_normal_btn)
                        // Example: CONNECT_FAIL sets needRefresh, then NOT_CONNECTED with
                        // autoConnect true clicks once and clears both flags. The following
                        // NOT_CONNECTED takes the else path.
                        if (needRefresh) {
                            needRefresh = false
                            if (autoConnect) {
                                lottieButton.performClick()
                                autoConnect = false
                            }
                        } else {
                            // vpnState still holds the previous state here.
                            // DISCONNECTING→NOT_CONNECTED shows the report and ad, while
                            // CONNECTING→NOT_CONNECTED only clears initialized.
                            if (App114.initialized && isVisible) {
                                if (vpnState == VPN.VPNState.DISCONNECTING) {
                                    startActivity(
                                        Intent(
                                            context,
                                            ReportActivity::class.java
                                        )
                                    )
                                    //广告
                                    lifecycleScope.launch {
                                        showDisconnectInterstitial(context)
                                    }
                                }
                                App114.initialized = false
                            }
                        }
                    }
                }
                
                VPN.VPNState.DISCONNECTING -> {
                    binding.appBarMain.divider.setImageResource(R.drawable.main_line_disconnect)
                    binding.appBarMain.secondaryGroup.visibility = View.GONE
                    binding.appBarMain.tertiaryGroup.visibility = View.GONE
                    binding.appBarMain.lottieButton.apply {
                        // Disconnecting reuses the looping connecting animation.
                        setAnimation("114JRes/connecting/connecting.json")
                        repeatCount = ValueAnimator.INFINITE
                        playAnimation()
                    }
                }
                
                else -> {

                }
            }
            // Set after the branches so the NOT_CONNECTED check above compares against the prior
            // state.
            vpnState = state
            
            // States not listed, NOT_CONNECTED among them, show the not-connected text.
            binding.appBarMain.statusText.text = getString(
                when (state) {
                    VPN.VPNState.CONNECTED -> R.string.one_connected
                    VPN.VPNState.CONNECTING -> R.string.one_connecting
                    VPN.VPNState.CONNECT_FAIL -> R.string.one_connect_fail
                    VPN.VPNState.DISCONNECTING -> R.string.one_disconnecting
                    else -> R.string.one_not_connected
                }
            )
        }
    }
}
