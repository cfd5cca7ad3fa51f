package app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import androidx.viewbinding.ViewBinding

/**
 * A dialog whose content is one view binding, inflated and set when the dialog is built, so its
 * views can be set up before or after show().
 */
open class BindingDialog<VB : ViewBinding>(val activity: Activity, inflate: (LayoutInflater) -> VB) :
    AppCompatDialog(activity) {
    /**
     * Property initializers run before the init block, so the binding exists by the time
     * setContentView uses it.
     */
    val binding = inflate(layoutInflater)

    init {
        setContentView(binding.root)
    }
}
