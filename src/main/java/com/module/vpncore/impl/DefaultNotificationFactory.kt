/*
 * Builds the VPN status notification from a state and traffic counters; createNotification feeds
 * in the live totals and rates from VpnManager. A connected state shows formatted byte counts, and
 * any other state shows its status under the application label. The large icon comes from the
 * companion iconResId, which must be set first.
 */
package com.module.vpncore.impl

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat

import com.module.vpncore.VpnManager
import com.module.vpncore.VpnSdk
import com.module.vpncore.factory.NotificationFactory
import com.module.vpncore.util.NetStatFormatter

import com.module.vpncore.base.VPN
import com.renlerix.vpnone.R

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class DefaultNotificationFactory : NotificationFactory {

    override fun buildNotification(
        context: Context,
        state: VPN.VPNState,
        totalIn: Long,
        totalOut: Long,
        diffIn: Long,
        diffOut: Long
    ): Notification {
        // Fails with NotificationFactoryException while iconResId still holds its unset default of
        // 0, because the large icon is decoded from it below.
        if (iconResId == 0) {
            throw NotificationFactoryException("The notification icon is not set")
        }
        val statusText = when (state) {
            VPN.VPNState.CONNECTED -> R.string.vpn_connected
            VPN.VPNState.CONNECTING -> R.string.vpn_connecting
            VPN.VPNState.CONNECT_FAIL -> R.string.vpn_connect_fail
            // DISCONNECTING reuses the connecting text, so both transitional states read the same.
            VPN.VPNState.DISCONNECTING -> R.string.vpn_connecting
            VPN.VPNState.NOT_CONNECTED -> R.string.vpn_not_connected
        }
        var title: CharSequence = context.getString(statusText)
        val resId: Int
        val content: CharSequence
        if (state == VPN.VPNState.CONNECTED) {
            val resource = context.resources
            resId = R.mipmap.ic_connect_key
            content = context.getString(
                R.string.statusline_bytecount,
                NetStatFormatter.format(totalIn, false, resource),
                NetStatFormatter.format(diffIn / 2, true, resource),
                NetStatFormatter.format(totalOut, false, resource),
                NetStatFormatter.format(diffOut / 2, true, resource)
            )
        } else {
            // Outside CONNECTED the status string moves into the content line and the application
            // label takes the title.
            content = title
            title = context.packageManager.getApplicationLabel(context.applicationInfo)
            resId = R.mipmap.ic_not_connect_key
        }
        // The !! throws if no channel factory was registered; VpnStartup installs
        // DefaultChannelFactory when none was set.
        val channelId = VpnSdk.notificationChannelFactory!!.getChannelId(context)
        val builder = NotificationCompat.Builder(context, channelId)
        var bitmap = BitmapFactory.decodeResource(context.resources, iconResId)
        // Scaling happens only below Android 8.1, and only when decoding produced a bitmap.
        if (bitmap != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            val res = context.resources
            val maxWidth = res.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width)
            val maxHeight = res.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height)
            if (bitmap.width > maxWidth || bitmap.height > maxHeight) {
                // Fits the bitmap inside both limits while keeping its aspect ratio, and max(1, …)
                // guards against a zero side. For example, a 256×128 bitmap with 128×128 limits
                // gives min(0.5, 1.0) = 0.5, so it becomes 128×64.
                val scale = min(maxWidth.toDouble() / max(1, bitmap.width), maxHeight.toDouble() / max(1, bitmap.height))
                val width = ceil(bitmap.width * scale).toInt()
                val height = ceil(bitmap.height * scale).toInt()
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
            }
        }
        builder.setLargeIcon(bitmap)
        builder.setSmallIcon(resId)
        builder.setContentTitle(title)
        builder.setContentText(content)
        val intent = VpnSdk.contentIntent(context)
        // The tap action is attached only when VpnSdk supplies one.
        if (intent != null) {
            builder.setContentIntent(intent)
        }
        return builder.build()
    }

    override fun createNotification(context: Context, state: VPN.VPNState): Notification =
        buildNotification(context, state, VpnManager.totalIn, VpnManager.totalOut, VpnManager.rateIn, VpnManager.rateOut)

    companion object {
        // 通知大图标的资源 ID，构建通知前必须设置
        @JvmField
        var iconResId = 0
    }

    class NotificationFactoryException(message: String) : RuntimeException(message)
}
