package app.ui.dialog

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import app.databinding.DialogBackBinding

/**
 * The exit dialog, as wide as the screen; its lifecycle is its activity's.
 */
class FullWidthDialog(activity: AppCompatActivity) :
    BindingDialog<DialogBackBinding>(activity, DialogBackBinding::inflate), LifecycleOwner by activity {
    init {
        // The parent's init has already set the content view. Width fills the screen, and height
        // follows the content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
