/*
 * Supplies the channel for VPN status notifications: one fixed id and, on API 26 and above, a
 * low-importance channel whose name comes from a string resource.
 */
package com.module.vpncore.impl

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.annotation.RequiresApi
import com.renlerix.vpnone.R

class DefaultChannelFactory {

    fun getChannelId(context: Context): String = CHANNEL_ID

    @RequiresApi(26)
    fun createChannel(context: Context): NotificationChannel =
        NotificationChannel(CHANNEL_ID, context.getString(R.string.vpn_channel_name), NotificationManager.IMPORTANCE_LOW)

    companion object {
        const val CHANNEL_ID = "vpn_status"
    }
}
