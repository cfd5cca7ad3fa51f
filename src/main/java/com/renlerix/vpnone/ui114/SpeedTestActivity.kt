/*
 * Shows a speed test result made entirely of random numbers: a main figure from 0 to 20, a second
 * from 0 to 5, a percentage and a ping. The speed decides whether the boost or fly button appears.
 * Back and reset clicks go to listener classes. A native ad shows one second after start if the
 * screen is still started, and going back may show an interstitial.
 */
package com.renlerix.vpnone.ui114

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.listeners.SpeedTestBackClickListener
import app.listeners.SpeedTestToAnimListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.renlerix.base114.binding.BaseBindingActivity
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.App114
import app.databinding.SpeedtestNewBinding
import com.renlerix.vpnone.newAd.AdManage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

class SpeedTestActivity : BaseBindingActivity<SpeedtestNewBinding>() {
    override suspend fun loadData() {
        FirebaseAnalytics.getInstance(App114.context).logEvent("speed_page_show", null)
        val random = Random.Default
        // nextFloat gives a value in [0,1), so speed is in [0,20). Above 10, such as 14.2, it
        // shows a percent from 80 to 98 and the boost button; otherwise it shows 50 to 79 and the
        // fly button.
        val speed = 20 * random.nextFloat()
        binding.speedLabel.text = speed.twoAfterPoint(2)
        binding.textView181.text = (5 * random.nextFloat()).twoAfterPoint(2)
        if (speed > 10) {
            binding.percentText.text = random.nextInt(80, 99).toString() + "%"
            binding.boostButton.visibility = View.VISIBLE
            binding.flyButton.visibility = View.GONE
        } else {
            binding.percentText.text = random.nextInt(50, 80).toString() + "%"
            binding.boostButton.visibility = View.GONE
            binding.flyButton.visibility = View.VISIBLE
        }
        // Ping is 30 to 119 ms, since nextInt excludes its upper bound.
        binding.textView29.text = "Ping ${random.nextInt(30, 120)}ms"

        binding.backButton.setOnClickListener(
            SpeedTestBackClickListener(this)
        )
        binding.resetButton.setOnClickListener(
            SpeedTestToAnimListener(this)
        )
    }

    override fun initViews() {
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Unlike ReportActivity, ONE_EXTRA_SHOW defaults to false here, so the interstitial shows
        // only once the flag has been saved as true.
        if (sp.getBoolean("ONE_EXTRA_SHOW", false)) {
            lifecycleScope.launch {
                AdManage.show("int", "connect", this@SpeedTestActivity) {
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        lifecycleScope.launch {
            // The started check after the delay skips the ad if the screen stopped during that
            // second; each later onStart launches a new attempt.
            delay(1000)
            if (this@SpeedTestActivity.started) {
                AdManage.show(
                    "nav",
                    "report",
                    this@SpeedTestActivity,
                    binding.adContainer
                )
            }
        }
    }
}

/**
 * The number with n digits after the point, for example 12.3456f.twoAfterPoint(2) is "12.35".
 */
fun Float.twoAfterPoint(n: Int): String = "%.${n}f".format(this)
