/*
 * Puts the info bar into a placeholder state, a flag bitmap built from null and the loading text,
 * then observes the server LiveData with the activity as lifecycle owner so ServerInfoObserver can
 * fill it in.
 */
package com.renlerix.vpnone.ui114

import app.listeners.ServerInfoObserver
import com.renlerix.vpnone.R
import com.renlerix.vpnone.model.MainVModel
import common.lib.base.util.ResultUtils
import kotlinx.coroutines.CoroutineScope

class MainActivityObserveInfoBar(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.appBarMain.flagImage.setImageBitmap(ResultUtils.flagBitmap(null))
        activity.binding.appBarMain.alias.text = activity.getString(R.string.loading)
        MainVModel.serverLiveData.observe(activity, ServerInfoObserver(activity))
    }
}
