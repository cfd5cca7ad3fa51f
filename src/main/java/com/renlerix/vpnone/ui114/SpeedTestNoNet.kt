/*
 * Shows the speed test screen for when there is no network. It logs the same speed_page_show event
 * as SpeedTestActivity, sends back and reset clicks to listener classes, and requests a native ad
 * on every start.
 */
package com.renlerix.vpnone.ui114

import androidx.lifecycle.lifecycleScope
import app.listeners.NoNetToAnimListener
import app.listeners.SpeedTestRetryListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.renlerix.base114.binding.BaseBindingActivity
import com.renlerix.vpnone.App114
import app.databinding.ActivityNonetBinding
import com.renlerix.vpnone.newAd.AdManage
import kotlinx.coroutines.launch

class SpeedTestNoNet : BaseBindingActivity<ActivityNonetBinding>() {
    override suspend fun loadData() {
        FirebaseAnalytics.getInstance(App114.context).logEvent("speed_page_show", null)
        binding.back.setOnClickListener(SpeedTestRetryListener(this))
        binding.reset.setOnClickListener(NoNetToAnimListener(this))
    }

    override fun initViews() {
    }

    override fun onStart() {
        super.onStart()
        // Unlike SpeedTestActivity, there is no delay or started check, so the ad request runs as
        // soon as each onStart fires.
        lifecycleScope.launch {
                AdManage.show(
                    "nav",
                    "report",
                    this@SpeedTestNoNet,
                    binding.adContainer
                )
        }
    }
}
