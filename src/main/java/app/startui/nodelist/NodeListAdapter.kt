/*
 * Binds a two-level server list. First-level rows group servers and show the first child's flag,
 * alias, ping and the child count; second-level rows show one server each. getItemType maps nodes
 * to view types 1 and 2, which the two inner providers declare. Row taps become expand/collapse or
 * listener callbacks, and callback taps are throttled to one per second through timestamps kept on
 * the adapter. Partial updates arrive as payloads: 999 turns the arrow, and PAYLOAD_NODE_SELECT
 * refreshes the selection mark.
 */
package app.startui.nodelist

import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import common.lib.base.util.ResultUtils
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renlerix.base114.bean.FirstNode
import com.renlerix.base114.bean.SecondNode
import com.renlerix.vpnone.R

class NodeListAdapter : BaseNodeAdapter() {

    /**
     * 上次第一级单击节点的时间
     */
    var lastFirstClickTime: Long = 0
    /**
     * This holds the throttle timestamp for second-level taps. It is kept apart from
     * lastFirstClickTime, so the two levels never block each other.
     */
    var lastSecondClickTime: Long = 0
    /**
     * This receives selection taps on group rows; while it is null those taps are dropped.
     */
    var firstNodeListener: FirstNodeListener? = null
    var secondNodeListener: SecondNodeListener? = null

    interface FirstNodeListener {
        fun onFirstNodeClick(firstNode: FirstNode)
    }
    interface SecondNodeListener {
        fun onSecondNodeClick(secondNode: SecondNode)
    }

    /**
     * A FirstNode gives type 1 and a SecondNode gives type 2. Any other node also gives 1, and
     * FirstNodeProvider's convert then binds nothing because its type check fails.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node: BaseNode = data[position]
        if (node is FirstNode) {
            return 1
        } else if (node is SecondNode) {
            return 2
        }
        return 1
    }

    inner class FirstNodeProvider : BaseNodeProvider() {
        override val itemViewType: Int
            get() = 1
        override val layoutId: Int
            get() = R.layout.item_first_node

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            if (item is FirstNode) {
                val firstNode = item
                // A group needs at least one child, because its first child supplies the shown
                // server; e.g. 4 servers whose first alias is A show "A(4)".
                val serverNode = firstNode.second[0]
                if (serverNode is SecondNode) {
                    val server = serverNode.baseServer
                    // The ping is truncated for display, so 123.7 shows "123ms". It is green up to
                    // 200, yellow up to 500 and red above, so 200 is green and 200.5 is yellow.
                    helper.setImageBitmap(R.id.node_flag, ResultUtils.flagBitmap(server.country))
                        .setText(
                            R.id.node_country,
                            server.alias + "(" + firstNode.second.size + ")"
                        )
                        .setText(
                            R.id.node_delay,
                            context.getString(
                                R.string.time_delay,
                                server.ping.toInt().toString() + "ms"
                            )
                        )
                        .setTextColor(
                            R.id.node_delay,
                            if (server.ping <= 200) {
                                ContextCompat.getColor(context, R.color.color_green)
                            } else if (server.ping <= 500) {
                                ContextCompat.getColor(context, R.color.color_yellow)
                            } else {
                                ContextCompat.getColor(context, R.color.color_red)
                            }
                        )
                        .setImageResource(R.id.node_signal, ResultUtils.signalIcon(server.ping))
                }
                // This is set outside the SecondNode check, so the selection mark updates even if
                // the first child is not a SecondNode.
                helper.getView<AppCompatImageView>(R.id.node_select).isSelected = firstNode.isSelect
            }
        }

        /**
         * An empty payload list means a full bind. Otherwise only the parts named by each payload
         * change, and the flag bitmap is not reloaded.
         */
        override fun convert(
            helper: BaseViewHolder,
            item: BaseNode,
            payloads: List<Any>
        ) {
            if (payloads.isEmpty()) {
                convert(helper, item)
            } else {
                for (payload in payloads) {
                    // 999 is the payload sent when a first-level node is expanded or collapsed
                    if (payload is Int && payload == 999) {
                        val firstNode = item as FirstNode
                        val unfoldView =
                            helper.getView<AppCompatImageView>(R.id.first_node_unfold)
                        // The arrow turns to 180 degrees when expanded and back to 0 when
                        // collapsed, over 200 ms. The rotation is absolute, so a repeated payload
                        // settles on the same angle.
                        if (firstNode.isExpanded) {
                            ViewCompat.animate(unfoldView)
                                .setDuration(200).setInterpolator(AccelerateInterpolator())
                                .rotation(180f).start()
                        } else {
                            ViewCompat.animate(unfoldView)
                                .setDuration(200).setInterpolator(AccelerateInterpolator())
                                .rotation(0f).start()
                        }
                    }
                    if (payload is String && payload == "PAYLOAD_NODE_SELECT") {
                        helper.getView<AppCompatImageView>(R.id.node_select).isSelected = (item as FirstNode).isSelect
                    }
                }
            }
        }


        override fun onChildClick(
            helper: BaseViewHolder,
            view: View,
            data: BaseNode,
            position: Int
        ) {
            val currentTime = System.currentTimeMillis()
            // Any tap within 1000 ms of the last accepted one is dropped. The timestamp is stored
            // before the view id check, so a tap on another child view also restarts the window.
            if (currentTime - lastFirstClickTime < 1000) {
                return
            }
            lastFirstClickTime = currentTime
            if (view.id == R.id.node_select) {
                firstNodeListener?.onFirstNodeClick(data as FirstNode)
            }
        }

        /**
         * Tapping the row body toggles expand/collapse with the 999 payload, so the payload
         * convert only turns the arrow. This path has no throttle.
         */
        override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            (getAdapter() as? BaseNodeAdapter)?.run {
                // The node is read from the adapter's own list at position, and it is toggled only
                // if it is expandable.
                val node = this.data.get(position)
                if (node is BaseExpandNode) {
                    if (node.isExpanded) {
                        collapse(position, true, true, 999)
                    } else {
                        expand(position, true, true, 999)
                    }
                }
            }
        }
    }

    inner class SecondNodeProvider : BaseNodeProvider() {
        override val itemViewType: Int
            get() = 2
        override val layoutId: Int
            get() = R.layout.item_second_node

        /**
         * This uses the same flag, ping text and colour thresholds as the group row, but shows the
         * alias without a count.
         */
        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            if (item is SecondNode) {
                val server = item.baseServer
                helper.setImageBitmap(R.id.node_flag, ResultUtils.flagBitmap(server.country))
                    .setText(R.id.node_country, server.alias)
                    .setText(R.id.node_delay, context.getString(R.string.time_delay,server.ping.toInt().toString()+"ms"))
                    .setTextColor(R.id.node_delay,
                        if(server.ping <= 200){
                            ContextCompat.getColor(context, R.color.color_green)
                        }else if(server.ping <= 500){
                            ContextCompat.getColor(context, R.color.color_yellow)
                        }else{
                            ContextCompat.getColor(context, R.color.color_red)
                        }
                    )
                    .setImageResource(R.id.node_signal, ResultUtils.signalIcon(server.ping))
                helper.getView<AppCompatImageView>(R.id.node_select).isSelected = item.isSelect
            }
        }

        override fun convert(
            helper: BaseViewHolder,
            item: BaseNode,
            payloads: List<Any>
        ) {
            // Second-level rows react only to the selection payload; 999 or any other payload
            // leaves the row unchanged.
            if (payloads.isEmpty()) {
                convert(helper, item)
            } else {
                for (payload in payloads) {
                    if (payload is String && payload == "PAYLOAD_NODE_SELECT") {
                        helper.getView<AppCompatImageView>(R.id.node_select).isSelected = (item as SecondNode).isSelect
                    }
                }
            }
        }

        override fun onClick(
            helper: BaseViewHolder,
            view: View,
            data: BaseNode,
            position: Int
        ) {
            val currentTime = System.currentTimeMillis()
            // This has its own timestamp, so a selection tap on a group does not block a server
            // tap a moment later.
            if (currentTime - lastSecondClickTime < 1000) {
                return
            }
            lastSecondClickTime = currentTime
            // The cast holds because getItemType returns 2 only for SecondNode, and this provider
            // handles type 2.
            secondNodeListener?.onSecondNodeClick(data as SecondNode)
        }
    }

}
