package com.renlerix.vpnone.ui114.dialog

import android.view.View
import app.ui.dialog.FullWidthDialog

/**
 * The stay button of the back dialog: only closes the dialog.
 */
class StayClickListener(val dialog: FullWidthDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only dismisses; the user stays on the current screen.
        dialog.dismiss()
    }
}
