package com.renlerix.vpnone.ui114

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.lifecycleScope
import app.databinding.NetworkStatusBinding
import app.listeners.NetworkBackClickListener
import app.listeners.NetworkResetObserver
import com.renlerix.base114.binding.BaseBindingActivity
import com.renlerix.vpnone.factory.IpLocationFetcher
import com.renlerix.vpnone.newAd.AdManage
import kotlinx.coroutines.launch

/**
 * Network status after the status check: IP, country, area, city and coordinates of the current
 * public IP, and the type of the active network.
 */
class NetworkStatus : BaseBindingActivity<NetworkStatusBinding>() {

    override fun initViews() {
        binding.toolbar.setNavigationOnClickListener(NetworkBackClickListener(this))
        // Null when no network is active, which leaves the text empty.
        binding.networkType.text = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.typeName
        // Both refresh controls repeat the lookup; the result reaches the screen through the
        // observer set in loadData.
        binding.refreshIcon.setOnClickListener { lifecycleScope.launch { IpLocationFetcher.requestLocation() } }
        binding.button.setOnClickListener { lifecycleScope.launch { IpLocationFetcher.requestLocation() } }
    }

    override suspend fun loadData() {
        // Tied to this activity, so updates stop once it is destroyed; a location already posted
        // is delivered at once.
        IpLocationFetcher.getLocation().observe(this, NetworkResetObserver(this))
        // Runs in its own coroutine so the lookup below does not wait for the ad.
        lifecycleScope.launch { AdManage.show("nav", "report", this@NetworkStatus, binding.adFrame) }
        // The address may have changed with the VPN, so it is looked up again.
        IpLocationFetcher.requestLocation()
    }
}
