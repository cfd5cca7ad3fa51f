/*
 * Shows the connection report screen with an ad, a toolbar back button and a rating prompt.
 * initViews sets up the ad and toolbar and reacts to server changes. loadData decides from
 * preferences whether the rating bar shows and registers with EventBus, which onDestroy undoes.
 * Leaving the screen may show an interstitial ad.
 */
package com.renlerix.vpnone.ui114

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.module.common.utils.ContextUtils
import com.renlerix.base114.binding.BaseBindingActivity
import com.renlerix.base114.custom.RatingView
import com.renlerix.base114.event.AppStatusRefresh
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.App114
import com.renlerix.vpnone.R
import app.databinding.ActivityReportBinding
import com.renlerix.vpnone.model.MainVModel
import com.renlerix.vpnone.newAd.AdManage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReportActivity : BaseBindingActivity<ActivityReportBinding>(),
        RatingView.OnRatingChangeListener {
    override fun initViews() {
        FirebaseAnalytics.getInstance(App114.context).logEvent("report_page_show", null)

        // Collapsible "ssbanner" first; falls back to the native ad when it is not configured
        AdManage.loadSuperBanner(
                this,
                native = {
                    lifecycleScope.launch {
                        //延时加载
                        delay(500)

                        // Launched in lifecycleScope so the delayed ad is dropped if the activity
                        // is destroyed first; it fills the same adFrame that the after callback
                        // uses.
                        AdManage.show(
                                "nav",
                                "report",
                                this@ReportActivity,
                                binding.adFrame
                        )
                    }
                },
                after = {
                    binding.adFrame.removeAllViews()
                    binding.adFrame.addView(it)
                }
        )

        binding.toolbar.title = getString(R.string.connect_report)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationIcon(R.mipmap.ic_return)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Each new server value delivered while this screen is at least started is passed straight
        // to Vpni.connect.
        MainVModel.serverLiveData.observe(this@ReportActivity) {
            Vpni.connect(this@ReportActivity, it)
        }
    }

    override suspend fun loadData() {
        // The bar shows while ONE_OPEN_RATING is unset or true; once hidden, it returns only when
        // ONE_CONNECT_NUM reaches 100, which also resets that count to 0.
        var show = sp.getBoolean("ONE_OPEN_RATING", true)
        if (sp.getInt("ONE_CONNECT_NUM", ZERO) >= 100) {
            show = true
            sp.edit().putInt("ONE_CONNECT_NUM", ZERO).apply()
        }
        binding.ratingBar.apply {
            root.isVisible = show
            if (show){
                rating.setOnRatingChangeListener(this@ReportActivity)
            }
        }
        EventBus.getDefault().register(this)
    }

    override fun onRatingChanged(rating: Float) {
        // A rating above 3, such as 4, opens this app's store page, and 3 or lower opens an email;
        // either way the bar then hides and stays off until the connect count reaches 100.
        if (rating > 3.0f)
            ContextUtils.openUrl(
                    this,
                    "https://play.google.com/store/apps/details?id=".plus(packageName)
            )
        else
            ContextUtils.sendEmail(this@ReportActivity, getString(R.string.email))
        binding.ratingBar.root.isVisible = false
        sp.edit().putBoolean("ONE_OPEN_RATING", false).apply()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AppStatusRefresh) {
    }

    companion object {
        const val ZERO = 0
    }

    override fun onBackPressed() {
        super.onBackPressed()
        FirebaseAnalytics.getInstance(App114.context)
            .logEvent("report_return_click", null)
        // ONE_EXTRA_SHOW defaults to true here, so the interstitial shows unless the flag was
        // saved as false.
        if (sp.getBoolean("ONE_EXTRA_SHOW", true)) {
            lifecycleScope.launch {
                AdManage.show("int", "connect", this@ReportActivity)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
