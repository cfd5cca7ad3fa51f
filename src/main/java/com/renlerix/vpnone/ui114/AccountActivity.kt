/*
 * Shows the account screen, which has only a toolbar titled my_account and a back arrow handled by
 * AccountBackClickListener. No data is loaded.
 */
package com.renlerix.vpnone.ui114

import app.listeners.AccountBackClickListener
import com.renlerix.base114.binding.BaseBindingActivity
import com.renlerix.vpnone.R
import app.databinding.ActivityAccountBinding

class AccountActivity : BaseBindingActivity<ActivityAccountBinding>() {

    override fun initViews() {
        with(binding) {
            toolbar.title = getString(R.string.my_account)
            // The toolbar must be set as the support action bar first, because supportActionBar is
            // null until then and the next call would do nothing.
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationIcon(R.mipmap.ic_return)
            toolbar.setNavigationOnClickListener(AccountBackClickListener(this@AccountActivity))
        }

    }

    override suspend fun loadData() {

    }
}
