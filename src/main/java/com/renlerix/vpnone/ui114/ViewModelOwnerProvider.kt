package com.renlerix.vpnone.ui114

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default view model factory whenever invoked, as a lambda-typed provider
 * for lazy view model creation.
 */
class ViewModelOwnerProvider(val context: ComponentActivity) : () -> ViewModelProvider.Factory {
    
    override fun invoke(): ViewModelProvider.Factory = context.defaultViewModelProviderFactory
}
