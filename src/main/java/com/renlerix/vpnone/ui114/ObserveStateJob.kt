/*
 * Collects the view model's VPN states into a new ConnectStateCollector.
 */
package com.renlerix.vpnone.ui114

internal suspend fun MainActivity.observeStateJob() {
    viewModel.vpnState
        .collect(ConnectStateCollector(this))
}
