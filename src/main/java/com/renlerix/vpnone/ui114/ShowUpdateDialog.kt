package com.renlerix.vpnone.ui114

/**
 * Shows the update dialog, dismissing it first if already open.
 */
internal fun MainActivity.showUpdateDialog() {
    if (updateDialog.isShowing) updateDialog.dismiss()
    updateDialog.show()
}
