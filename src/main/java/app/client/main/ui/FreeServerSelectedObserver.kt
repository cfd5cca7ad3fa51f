package app.client.main.ui

import androidx.lifecycle.Observer
import com.renlerix.base114.bean.FirstNode
import com.renlerix.base114.bean.SecondNode
import com.renlerix.base114.net.api.Server
import com.renlerix.vpnone.factory.ServerFactory
import com.renlerix.vpnone.ui114.ServerActivity

/**
 * A new free server list was published with its best server: the fastest header is ticked when
 * the selected server is the fast one.
 */
class FreeServerSelectedObserver(val activity: ServerActivity) : Observer<Server> {
    override fun onChanged(server: Server?) {
        // Recomputed over the whole free list on each change. Every element must be a FirstNode,
        // or the cast throws.
        activity.viewModel.fasterSelectedData.value = ServerFactory.freeServerNodeList.any { node ->
            (node as FirstNode).second.any { it is SecondNode && it.isSelect && it.isFast }
        }
    }
}
