/*
 * Keeps one selection in ServerFactory.freeServerNodeList in step when the user picks a group or a
 * server inside it. Both suspend methods use selectedIndex to find the group chosen before, clear
 * its flags, set isSelect on the new group and child, and then publish through fasterSelectedData
 * whether the pick is the fast server. That LiveData is set through value, and coroutineScope
 * keeps the caller's context, so both methods must be called from the main thread.
 */
package app.convert

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renlerix.base114.bean.FirstNode
import com.renlerix.base114.bean.SecondNode
import com.renlerix.vpnone.factory.ServerFactory
import kotlinx.coroutines.coroutineScope

class ServerVModel : ViewModel() {

    /**
     * A companion-object var is shared by every instance of the view model, so this index outlives
     * any one model.
     */
    companion object {
        /**
         * Index of the selected group in the free-node list, -1 while none is selected.
         */
        var selectedIndex = -1
    }

    /**
     * True while the selected server is the fastest one.
     */
    val fasterSelectedData = MutableLiveData<Boolean>()

    /**
     * The node's second list must not be empty and must start with a SecondNode, because element 0
     * is cast and selected before the node is written back at index.
     */
    suspend fun switchFirstNode(firstNode: FirstNode, index: Int) = coroutineScope {
        with(ServerFactory.freeServerNodeList) {
            if (selectedIndex != -1) {
                // The loop below stops at the first selected child, so it relies on each group
                // having only one selected child.
                val oldParentNode = this[selectedIndex] as FirstNode
                oldParentNode.isSelect = false
                //循环遍历当前二级列表并取消选中
                for (node in oldParentNode.second) {
                    if (node is SecondNode && node.isSelect) {
                        node.isSelect = false
                        break
                    }
                }
                // Picking the same group again leaves it expanded, while picking a different group
                // collapses the old one.
                if (selectedIndex != index && oldParentNode.isExpanded) {
                    oldParentNode.isExpanded = false
                }
            } else {
                (ServerFactory.freeServerNodeList.getOrNull(selectedIndex) as FirstNode?)?.also { it.isSelect = false }?.second?.forEach {
                    if (it is SecondNode) it.isSelect = false
                }
                selectedIndex = -1
            }
            (firstNode).isSelect = true
            (firstNode.second[0] as SecondNode).isSelect = true
            set(index, firstNode)
        }

        // For example, with fastServerIndex 0 and index 0 this posts true, and with index 2 it
        // posts false.
        fasterSelectedData.value = ServerFactory.fastServerIndex == index

    }


    suspend fun switchSecondNode(secondNode: SecondNode): FirstNode = coroutineScope {
        with(ServerFactory.freeServerNodeList) {
            // parentPos must be a valid index that holds a FirstNode, or this lookup throws.
            val parentNode = this[secondNode.parentPos] as FirstNode
            if (selectedIndex != -1) {
                if (selectedIndex != secondNode.parentPos) {
                    val oldParentNode = this[selectedIndex] as FirstNode
                    oldParentNode.isSelect = false
                    //循环遍历旧的二级列表并取消选中
                    for (node in oldParentNode.second) {
                        if (node is SecondNode && node.isSelect) {
                            node.isSelect = false
                            break
                        }
                    }
                    if (oldParentNode.isExpanded) {
                        oldParentNode.isExpanded = false
                    }
                    parentNode.isSelect = true
                    secondNode.isSelect = true
                } else {
                    // indexOf finds the child by equality. Every child must be a SecondNode or the
                    // cast throws. If the child is not found, the result is -1 and no child stays
                    // selected.
                    val selectedChildIndex = parentNode.second.indexOf(secondNode)
                    parentNode.second.forEachIndexed { index, subNode ->
                        (subNode as SecondNode).isSelect = index == selectedChildIndex
                    }
                }

            } else {
                (ServerFactory.freeServerNodeList.getOrNull(selectedIndex) as FirstNode?)?.also { it.isSelect = false }?.second?.forEach {
                    if (it is SecondNode) it.isSelect = false
                }
                selectedIndex = -1
                parentNode.isSelect = true
                secondNode.isSelect = true
            }
            // This fast flag comes from the child itself, not from ServerFactory.fastServerIndex.
            fasterSelectedData.value = secondNode.isFast

            // Returns the group that now holds the selection.
            parentNode
        }
    }


}
