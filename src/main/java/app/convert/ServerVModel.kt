package app.convert

import com.renlerix.base114.bean.FirstNode
import com.renlerix.base114.bean.SecondNode
import com.renlerix.vpnone.factory.ServerFactory
import kotlinx.coroutines.coroutineScope

class ServerVModel {

    @Synchronized
    private suspend fun switchFirstNode(firstNode: FirstNode, index: Int) = coroutineScope {
        with(ServerFactory.getFreeServerNodes()) {
            (firstNode).isSelect = true
            (firstNode.second[0] as SecondNode).isSelect = true
            set(index, firstNode)
            // Only one parent is selected at a time, so the previously selected parent and its
            // selected child are cleared first.
            if (selectedFirstPosition != -1) {
                val oldParentNode = this[selectedFirstPosition] as FirstNode
                oldParentNode.isSelect = false
                //循环遍历当前二级列表并取消选中
                for (node in oldParentNode.second) {
                    // At most one child per parent is selected, so the scan stops at the first
                    // selected one.
                    if (node is SecondNode && node.isSelect) {
                        node.isSelect = false
                        break
                    }
                }
                // The old parent is collapsed only when a different parent is chosen, so
                // reselecting the same one keeps it expanded.
                if (selectedFirstPosition != index && oldParentNode.isExpanded) {
                    oldParentNode.isExpanded = false
                }
            } else {
                (ServerFactory.getFreeServerNodes()[selectedFirstPosition] as FirstNode).also { it.isSelect = false }.second.forEach {
                    if (it is SecondNode) it.isSelect = false
                }
                selectedFirstPosition = -1
            }
        }

        // The fast flag is true only when the chosen parent sits at the fast server's index.
        fastLiveData.value = ServerFactory.fastServerIndex == index

    }


    @Synchronized
    private suspend fun switchSecondNode(secondNode: SecondNode): FirstNode = coroutineScope {
        with(ServerFactory.getFreeServerNodes()) {
            // parentPos is an index into the same free-node list.
            val parentNode = this[secondNode.parentPos] as FirstNode
            if (selectedFirstPosition != -1) {
                // A different parent clears the old parent and its child, then selects the new
                // pair.
                if (selectedFirstPosition != secondNode.parentPos) {
                    val currentParentNode = this[selectedFirstPosition] as FirstNode
                    currentParentNode.isSelect = false
                    //循环遍历旧的二级列表并取消选中
                    for (node in currentParentNode.second) {
                        if (node is SecondNode && node.isSelect) {
                            node.isSelect = false
                            break
                        }
                    }
                    if (currentParentNode.isExpanded) {
                        currentParentNode.isExpanded = false
                    }
                    parentNode.isSelect = true
                    secondNode.isSelect = true
                } else {
                    // Same parent: exactly one child ends up selected. This cast assumes every
                    // child is a SecondNode.
                    val selectedIndex = parentNode.second.indexOf(secondNode)
                    parentNode.second.forEachIndexed { index, subNode ->
                        (subNode as SecondNode).isSelect = index == selectedIndex
                    }
                }

            } else {
                (ServerFactory.getFreeServerNodes()[selectedFirstPosition] as FirstNode).also { it.isSelect = false }.second.forEach {
                    if (it is SecondNode) it.isSelect = false
                }
                selectedFirstPosition = -1
                parentNode.isSelect = true
                secondNode.isSelect = true
            }
            fastLiveData.value = secondNode.isFast

            // The parent is returned so the caller can refresh that row.
            parentNode
        }
    }


}
