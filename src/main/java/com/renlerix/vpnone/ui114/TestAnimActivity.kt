package com.renlerix.vpnone.ui114

import android.content.Intent
import android.util.Log
import c.g.a.a.f_2
import c.g.a.a.h_2
import app.databinding.ActivitySpeedTestAnimBinding
import com.renlerix.base114.binding.BaseBindingActivity
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.newAd.AdManage
import g.q.k_2
import i.n.s.a.s.n.d1.D
import i.n.s.a.s.n.d1.e0
import kotlin.random.Random

class TestAnimActivity: BaseBindingActivity<ActivitySpeedTestAnimBinding>() {
    private var remainingTime = 5000

    override suspend fun initData() {
        // If no connection info is returned, hasNet is false.
        var hasNet = f_2.a()?.isConnected ?: false
        k_2.a(this)
            .e0 {
            // Counts 5000 down in steps of 300, so the loop runs 17 times and ends at -100.
            while (remainingTime > 0) {
                // speed is in [0, 1) with a network and 0 without, so the title shows 0 to 20, for
                // example 0.5 gives 10.00.
                val speed = if(hasNet) (Random.nextFloat() ) else 0f
                binding.title.text = h_2.a(20*speed, 2)
                Log.d("aaa",speed.toString())
                binding.lottie.setProgress(speed)
                D(300)
                remainingTime -= 300
            }
            // extraclick defaults to true, so the ad path runs unless it is stored as false.
            if (sp.getBoolean("extraclick",true)) {
                if(hasNet){
                    k_2.a(this@TestAnimActivity)
                        .e0 {
                        AdManage.b("int", "connect", this@TestAnimActivity) {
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
    override fun onStop() {
        super.onStop()
        // Leaving the screen finishes the activity, so it is never returned to.
        finish()
    }

}
