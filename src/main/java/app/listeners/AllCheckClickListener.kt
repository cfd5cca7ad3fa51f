package app.listeners

import android.view.View
import kotlinx.coroutines.channels.SendChannel

/**
 * Hands each click to the actor behind the channel; a click that finds the actor busy is dropped.
 */
class AllCheckClickListener(val channel: SendChannel<View>) : View.OnClickListener {
    override fun onClick(v: View) {
        // trySend never suspends; a full or closed channel makes it fail and the click is lost.
        channel.trySend(v)
    }
}
