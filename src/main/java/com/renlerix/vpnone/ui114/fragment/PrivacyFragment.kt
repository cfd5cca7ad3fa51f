/*
 * Shows the privacy text from the app's assets and handles the screen's close and agree buttons.
 * loadData reads the asset off the main thread and publishes it through privacyText, which the
 * PrivacyTextObserver registered in initViews consumes. Agreeing records the choice in shared
 * preferences, removes this screen from the back stack, sends a result to the listener and logs an
 * analytics event.
 */
package com.renlerix.vpnone.ui114.fragment

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.databinding.FragmentPrivacyBinding
import app.ui.privacy.PrivacyTextObserver
import com.google.firebase.analytics.FirebaseAnalytics
import com.renlerix.base114.binding.BaseBindingFragment
import com.renlerix.base114.extend.app
import com.renlerix.base114.extend.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PrivacyFragment : BaseBindingFragment<FragmentPrivacyBinding>() {

    val privacyText = MutableLiveData<String>()
    override suspend fun loadData() {
        withContext(Dispatchers.IO) {
            app.assets.open("114Privacy/privacy")
                .use {
                    // postValue is used because this runs on the IO dispatcher; the whole asset is
                    // read at once and decoded as UTF-8, the default for decodeToString.
                    privacyText.postValue(it.readBytes().decodeToString())
                }
        }
    }

    override fun initViews() {
        // Clicks pass through an actor: each one is handled in turn, followed by a one-second pause
        val closeClicks = lifecycleScope.actor<ImageView>(Dispatchers.Main.immediate) {
            for (view in channel) {
                activity?.finish()
                delay(1000)
            }
        }
        // The actor's channel has no buffer, so trySend fails and drops any click made while
        // the previous one is still running or pausing.
        binding!!.close.setOnClickListener { if (it is ImageView) closeClicks.trySend(it) }

        privacyText.observe(this, PrivacyTextObserver(this))

        val agreeClicks = lifecycleScope.actor<AppCompatButton>(Dispatchers.Main.immediate) {
            for (button in channel) {
                sp.edit().putBoolean("ONE_PRIVACY_AGREE", true).apply()
                // Pops every entry down to and including the one named "privacy", so that name
                // must match the back stack name this fragment was added under.
                parentFragmentManager.popBackStack("privacy", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                setFragmentResult(
                    "requestKey",
                    bundleOf("bundleKey" to true)
                )
                FirebaseAnalytics.getInstance(requireContext())
                    .logEvent("yingsi_button_click", null)
                delay(1000)
            }
        }
        binding!!.agree.setOnClickListener { if (it is AppCompatButton) agreeClicks.trySend(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer is owned by the fragment rather than its view, so removing it here keeps it
        // from outliving the view or doubling up when initViews runs again.
        privacyText.removeObservers(this)
    }
}
