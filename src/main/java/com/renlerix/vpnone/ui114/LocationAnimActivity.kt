/*
 * Plays a Lottie animation and moves on to the NetworkStatus screen when it ends. If the
 * "extraclick" preference is true, or missing, the move happens in the callback passed to
 * AdManage.show. Otherwise the screen is started directly. In both cases the activity finishes,
 * and back presses are ignored while the animation runs.
 */
package com.renlerix.vpnone.ui114

import android.animation.Animator
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivityLocationAnimBinding
import com.renlerix.base114.binding.BaseBindingActivity
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.newAd.AdManage
import kotlinx.coroutines.launch

class LocationAnimActivity : BaseBindingActivity<ActivityLocationAnimBinding>() {

    override fun initViews() {

    }
    override suspend fun loadData() {
        // Three repeats mean the animation plays four times before onAnimationEnd fires.
        binding.lottie.repeatCount = 3
        binding.lottie.addAnimatorListener(object :Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // The default of true sends the user through the ad path when the key has never
                // been stored.
                if(sp.getBoolean("extraclick",true)){
                    lifecycleScope.launch {
                        AdManage.show("int","connect", this@LocationAnimActivity){
                            startActivity(Intent(this@LocationAnimActivity,NetworkStatus::class.java))
                        }
                    }
                }else{
                    startActivity(Intent(this@LocationAnimActivity,NetworkStatus::class.java))
                }
                // Runs right after the launch or start call and does not wait for the ad callback.
                finish()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }


    /**
     * The empty override keeps the user on this screen until the animation ends.
     */
    override fun onBackPressed() {
    }
}
