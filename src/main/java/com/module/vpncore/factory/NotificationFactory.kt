/*
 * Builds the service's notification in two ways: from a state alone, or from a state plus byte
 * totals and the change since the last report.
 */
package com.module.vpncore.factory

import android.app.Notification
import android.content.Context
import com.module.vpncore.base.VPN

interface NotificationFactory {
    fun buildNotification(
        context: Context,
        state: VPN.VPNState,
        totalIn: Long,
        totalOut: Long,
        diffIn: Long,
        diffOut: Long
    ): Notification

    fun createNotification(context: Context, state: VPN.VPNState): Notification
}
