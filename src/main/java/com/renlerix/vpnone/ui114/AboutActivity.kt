/*
 * Shows the About screen with a toolbar whose back arrow is handled by AboutBackClickListener,
 * along with the app version and the contact email. initViews fills the views, beforeLoad also
 * passes the toolbar to ToolbarUtils, and loadData does nothing.
 */
package com.renlerix.vpnone.ui114

import app.listeners.AboutBackClickListener
import com.renlerix.base114.binding.BaseBindingActivity
import com.renlerix.base114.util.ToolbarUtils
import com.renlerix.vpnone.R
import app.databinding.ActivityAboutBinding

class AboutActivity : BaseBindingActivity<ActivityAboutBinding>() {

    override fun initViews() {
        with(binding) {
            toolbar.title = getString(R.string.about_us)
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationIcon(R.mipmap.ic_return)
            toolbar.setNavigationOnClickListener(AboutBackClickListener(this@AboutActivity))
            // The version shown is the fixed text "1.2.0" and is not read from the installed
            // package.
            version.text = getString(R.string.current_version, "1.2.0")
            email.text = getString(R.string.contact_details, getString(R.string.email))
        }
    }

    override suspend fun beforeLoad() {
        ToolbarUtils.setupToolbar(this, binding.toolbar)
    }

    override suspend fun loadData() {

    }
}
