package app.ui.dialog

import android.app.Activity
import app.databinding.AttentionDialogBinding

/**
 * The attention notice; only its own button closes it.
 */
class NonCancelableDialog(activity: Activity) :
    BindingDialog<AttentionDialogBinding>(activity, AttentionDialogBinding::inflate) {
    init {
        // Back presses and touches outside the dialog no longer close it.
        setCancelable(false)
    }
}
