/*
 * Acts as the launch screen: on first entry it shows a privacy fragment and registers a fragment
 * result listener, otherwise it logs a start-page event and posts a width animation starter on the
 * root view. Ads are loaded through AdManage in loadData, and toNextPage later uses two flags in
 * sp to decide whether an opening ad is shown before MainActivity starts and this activity
 * finishes.
 */
package com.renlerix.vpnone.ui114

import android.animation.ValueAnimator
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.lifecycle.lifecycleScope
import app.databinding.StartBinding
import app.listeners.StartResultListener
import app.listeners.WidthAnimationStarter
import com.google.firebase.analytics.FirebaseAnalytics
import com.renlerix.base114.binding.BaseBindingActivity
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.App114
import com.renlerix.vpnone.R
import com.renlerix.vpnone.newAd.AdManage
import com.renlerix.vpnone.ui114.fragment.PrivacyFragment
import kotlinx.coroutines.launch

class StartActivity : BaseBindingActivity<StartBinding>() {

    /**
     * Nullable so onDestroy can pause it only when one was set and is still running, then drop the
     * reference.
     */
    var animator : ValueAnimator?= null

    override suspend fun loadData() {
        AdManage.loadAll(this)
    }

    override fun initViews() {
        // The flag defaults to false, so a missing value leads to the privacy fragment.
        if (sp.getBoolean("ONE_PRIVACY_AGREE", false)) {
            showStartPage()
        } else {
            FirebaseAnalytics.getInstance(App114.context).logEvent("yingsi_page_show", null)
            binding.container.visibility = View.VISIBLE
            // The fragment fills the container made visible just above and is kept on the back
            // stack under "privacy".
            supportFragmentManager.commit {
                setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out)
                replace<PrivacyFragment>(R.id.container)
                setReorderingAllowed(true)
                addToBackStack("privacy")
            }
            // Bound to this activity as lifecycle owner, so the "requestKey" result reaches the
            // listener only while the activity is at least started.
            supportFragmentManager.setFragmentResultListener("requestKey", this, StartResultListener(this))
        }
    }

    fun showStartPage() {
        FirebaseAnalytics.getInstance(App114.context).logEvent("Start_page_show", null)
        binding.rootView.post(WidthAnimationStarter(this))
    }

    override fun preCreate() {
    }

    // Shows the opening ad (except on the direct path) and then moves on to MainActivity
    fun toNextPage() {
        lifecycleScope.launch {
            // Worked case: with both flags absent, both default to true, so the third branch shows
            // the ad; the direct path needs FIRST_LUANCH true and FIRST_AD_SHOW false.
            if (!sp.getBoolean("FIRST_LUANCH", true)) {
                Log.d("startshow","ad")
                AdManage.show("open", "start", this@StartActivity) {
                    startActivity(Intent(this@StartActivity, MainActivity::class.java))
                    finish()
                }
            }else if (!sp.getBoolean("FIRST_AD_SHOW", true)) {
                Log.d("startshow","direct")
                startActivity(Intent(this@StartActivity, MainActivity::class.java))
                finish()
            }else{
                AdManage.show("open", "start", this@StartActivity) {
                    startActivity(Intent(this@StartActivity, MainActivity::class.java))
                    finish()
                }
                Log.d("startshow","firstad")
            }
        }
    }

    override fun onBackPressed() {
        // 禁用返回键
    }

    override fun onDestroy() {
        super.onDestroy()
        if (animator?.isRunning == true) {
            animator?.pause()
        }
        animator = null
    }
}
