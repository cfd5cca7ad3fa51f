package com.renlerix.vpnone.ui114

import android.widget.ImageView
import app.databinding.ActivityMainBinding
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

/**
 * Actor body for the drawer's close icon; each click closes the drawer at its start edge.
 */
class MainActivityInitViewOnClick9(
    private val activity: MainActivity
) : suspend (ActorScope<ImageView>) -> Unit {

    override suspend fun invoke(scope: ActorScope<ImageView>) {
        for (view in scope.channel) {
            // 8388611 is Gravity.START
            (activity.binding as ActivityMainBinding).drawerLayout.closeDrawer(8388611)
            // wait a second before taking the next click
            delay(1000L)
        }
    }
}
