/*
 * Expandable country group; childNode returns the second list itself, so editing second changes
 * this node's children.
 */
package com.renlerix.base114.bean

import androidx.annotation.Keep

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

@Keep
data class FirstNode(
    var isSelect: Boolean,
    var second: MutableList<BaseNode>,
    var country: String
) : BaseExpandNode() {
    override val childNode: MutableList<BaseNode> get() = second
}
