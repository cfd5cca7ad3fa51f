package app.ui.dialog

import android.app.Activity
import app.databinding.DialogNodeUnavailableBinding

/**
 * Told when a connection fails; the caller sets what retry and contact do.
 */
class NodeUnavailableDialog(activity: Activity) :
    BindingDialog<DialogNodeUnavailableBinding>(activity, DialogNodeUnavailableBinding::inflate)
