package com.renlerix.vpnone.ui114

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's view model store whenever invoked, for lazy view model lookup.
 */
class ViewModelStoreProvider(val context: ComponentActivity) : () -> ViewModelStore {
    
    override fun invoke(): ViewModelStore = context.viewModelStore
}
