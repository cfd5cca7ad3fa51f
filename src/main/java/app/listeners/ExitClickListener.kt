package app.listeners

import android.app.Activity
import android.view.View
import app.ui.dialog.FullWidthDialog

/**
 * The exit button of the back dialog: closes the dialog and leaves the activity.
 */
class ExitClickListener(val dialog: FullWidthDialog, val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Closed first so the dialog does not outlive the window of the finishing activity.
        dialog.dismiss()
        activity.finish()
    }
}
