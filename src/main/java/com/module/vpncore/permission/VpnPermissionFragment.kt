/*
 * Asks the system for VPN consent when the fragment is created. It passes the answer to its
 * callback once and then removes itself from its parent fragment manager.
 */
package com.module.vpncore.permission

import android.app.Activity
import android.net.VpnService
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Shows the system's VPN consent dialog, reports the answer to [callback] and removes itself.
 */
class VpnPermissionFragment : Fragment() {

    var callback: VpnPermissionCallback? = null

    /**
     * Registered while the fragment is being constructed, because result launchers must be
     * registered before the fragment is created.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        finish(it.resultCode == Activity.RESULT_OK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = VpnService.prepare(requireContext())
        // A null intent means consent was already given, so no dialog is shown.
        if (intent == null) finish(true) else launcher.launch(intent)
    }

    private fun finish(granted: Boolean) {
        callback?.onResult(granted)
        callback = null
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
