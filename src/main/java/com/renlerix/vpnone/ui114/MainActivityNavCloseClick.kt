package com.renlerix.vpnone.ui114

import android.view.Gravity
import android.widget.ImageView
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

/**
 * Actor body for the drawer's close icon; each click closes the drawer at its start edge.
 */
class MainActivityNavCloseClick(
    private val activity: MainActivity
) : suspend (ActorScope<ImageView>) -> Unit {

    override suspend fun invoke(scope: ActorScope<ImageView>) {
        for (view in scope.channel) {
            // Closing a drawer that is already closed has no effect, so repeated clicks change
            // nothing.
            activity.binding.drawerLayout.closeDrawer(Gravity.START)
            // wait a second before taking the next click
            delay(1000L)
        }
    }
}
