/*
 * Builds the update dialog once, at construction, from values read through sp: whether the update
 * is forced, the title and message, and the store package. A forced update cannot be cancelled and
 * shows no later button.
 */
package app.ui.dialog

import android.app.Activity
import androidx.core.view.isVisible
import app.databinding.DialogUpdateBinding
import com.module.common.utils.ContextUtils
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.R

/**
 * Offers the update that the config names (ONE_UPDATE_*); a forced update cannot be put off.
 */
class UpdateReminderDialog(activity: Activity) :
    BindingDialog<DialogUpdateBinding>(activity, DialogUpdateBinding::inflate) {
    init {
        // When ONE_UPDATE_TYPE is true, back and outside taps do nothing and only the update
        // button stays.
        val force = sp.getBoolean("ONE_UPDATE_TYPE", false)
        setCancelable(!force)
        binding.title.text = sp.getString("ONE_UPDATE_TITLE", null) ?: context.getString(R.string.update_title)
        binding.message.text = sp.getString("ONE_UPDATE_MSG", "")
        binding.laterButton.isVisible = !force
        binding.laterButton.setOnClickListener { dismiss() }
        binding.updateButton.setOnClickListener {
            // With no stored package, the store page for this app's own package opens.
            val pkg = sp.getString("ONE_UPDATE_PKG", null) ?: context.packageName
            ContextUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=$pkg")
        }
    }
}
