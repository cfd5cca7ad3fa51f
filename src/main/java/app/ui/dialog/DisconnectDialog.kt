package app.ui.dialog

import android.app.Activity
import android.widget.TextView
import com.renlerix.vpnone.R
import common.app.main.databinding.DisconnectDialogBinding

/**
 * A confirmation with a description, cancel on the left and the caller's action on the right.
 */
class DisconnectDialog(activity: Activity) :
    BindingDialog<DisconnectDialogBinding>(activity, DisconnectDialogBinding::inflate) {
    /**
     * Both getters read through the binding on every call.
     */
    val desc: TextView get() = binding.desc
    val rightText: TextView get() = binding.confirmButton

    init {
        // Cancel only closes the dialog; the caller sets what the right button does.
        binding.cancelButton.setOnClickListener { dismiss() }
    }

    fun setDesc(text: String) {
        desc.text = text
    }

    fun setRight(text: String) {
        rightText.text = text
    }

    // Asks before disconnecting the VPN.
    fun setup() {
        // Fills the same two views that showSwitchingServer fills, so the last call wins.
        setDesc(context.getString(R.string.dialog_disconnect_desc))
        setRight(context.getString(R.string.disconnect))
    }

    // Asks before a server switch ends the current connection.
    fun showSwitchingServer(from: String, to: String) {
        // from and to fill the string's two format arguments, in that order.
        setDesc(context.getString(R.string.dialog_switch_server, from, to))
        setRight(context.getString(R.string.dialog_switch_confirm))
    }
}
