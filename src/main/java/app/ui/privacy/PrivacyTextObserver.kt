package app.ui.privacy

import androidx.lifecycle.Observer
import com.renlerix.vpnone.ui114.fragment.PrivacyFragment

/**
 * Puts the privacy text into the fragment's text view while the view exists.
 */
class PrivacyTextObserver(private val fragment: PrivacyFragment) : Observer<String> {
    override fun onChanged(text: String?) {
        // Once the fragment's view is gone, its binding is null and the text is dropped.
        fragment.binding?.content?.text = text
    }
}
