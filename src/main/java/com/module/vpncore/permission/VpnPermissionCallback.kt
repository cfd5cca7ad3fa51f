package com.module.vpncore.permission

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Hands the user's answer to the coroutine waiting in VpnHelper.
 */
class VpnPermissionCallback(private val continuation: CancellableContinuation<Boolean>) {

    fun onResult(granted: Boolean) {
        // The isActive check drops an answer that arrives after cancellation or a second one,
        // since resuming twice throws.
        if (continuation.isActive) continuation.resume(granted)
    }
}
