/*
 * Plays a speed readout of about five seconds, then opens SpeedTestActivity or SpeedTestNoNet
 * depending on whether a network was connected at the start, sometimes after an interstitial ad.
 * The activity finishes itself once it has routed onward and also whenever it stops.
 */
package com.renlerix.vpnone.ui114

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivitySpeedTestAnimBinding
import com.renlerix.base114.binding.BaseBindingActivity
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.newAd.AdManage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

class TestAnimActivity: BaseBindingActivity<ActivitySpeedTestAnimBinding>() {
    /**
     * Milliseconds left in the readout loop, lowered by 300 on each pass.
     */
    private var remainingTime = 5000

    override suspend fun loadData() {
        // Read once, so the loop never refreshes it; a null active network counts as no
        // connection.
        var hasNet = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected ?: false
        lifecycleScope
            .launch {
            // Starting from 5000 in 300 ms steps, the loop runs 17 times: the last pass starts at
            // 200 and leaves -100.
            while (remainingTime > 0) {
                // A random fraction in [0,1) drives the lottie progress, and the title shows 20
                // times it, so from 0 to under 20; with no network both stay at 0.
                val speed = if(hasNet) (Random.nextFloat() ) else 0f
                binding.title.text = (20*speed).twoAfterPoint(2)
                Log.d("aaa",speed.toString())
                binding.lottie.setProgress(speed)
                delay(300)
                remainingTime -= 300
            }
            // Defaults to true, so the ad path applies unless false was stored.
            if (sp.getBoolean("extraclick",true)) {
                if(hasNet){
                    // SpeedTestActivity is started only from AdManage's callback, while finish()
                    // below runs right after this launch without waiting for that callback.
                    lifecycleScope
                        .launch {
                        AdManage.show("int", "connect", this@TestAnimActivity) {
                            this@TestAnimActivity.startActivity(Intent(this@TestAnimActivity, SpeedTestActivity::class.java))
                        }
                    }
                }else{
                    startActivity(Intent(this@TestAnimActivity, SpeedTestNoNet::class.java))
                }
            }else{
                val intent = if (hasNet) Intent(this@TestAnimActivity, SpeedTestActivity::class.java) else Intent(this@TestAnimActivity, SpeedTestNoNet::class.java)
                startActivity(intent)
            }


            finish()
        }
    }

    override fun onBackPressed() {
        // 禁用返回键
    }

    override fun initViews() {

    }
    /**
     * Leaving the screen ends the activity, so the countdown is never resumed.
     */
    override fun onStop() {
        super.onStop()
        finish()
    }

}
