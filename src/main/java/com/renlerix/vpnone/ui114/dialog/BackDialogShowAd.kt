/*
 * Extends FullWidthDialog to show an ad in its adFrame through AdManage, on a coroutine tied to
 * the dialog's lifecycle.
 */
package com.renlerix.vpnone.ui114.dialog

import androidx.lifecycle.coroutineScope
import app.ui.dialog.FullWidthDialog
import com.renlerix.vpnone.newAd.AdManage
import kotlinx.coroutines.launch

fun FullWidthDialog.showAd() {
    lifecycle.coroutineScope.launch {
        AdManage.show(
            "nav",
            "report",
            activity,
            binding.adFrame
        )
    }
}
