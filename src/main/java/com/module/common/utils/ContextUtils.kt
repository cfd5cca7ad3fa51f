package com.module.common.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

object ContextUtils {
    /**
     * Opens the mail app with a new message to this address.
     */
    fun sendEmail(activity: Activity, email: String) {
        // With a null title, the chooser is shown even when only one app can send the message.
        activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")), null))
    }

    /**
     * Opens the address in the browser.
     */
    fun openUrl(activity: Activity, url: String) {
        // Throws ActivityNotFoundException when no installed app can view the address.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
