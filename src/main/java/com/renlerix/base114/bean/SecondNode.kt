/*
 * Leaf entry wrapping one Server with selection state and its group's position; it never has
 * children.
 */
package com.renlerix.base114.bean

import androidx.annotation.Keep

import com.chad.library.adapter.base.entity.node.BaseNode

import com.renlerix.base114.net.api.Server

@Keep
data class SecondNode(
    var isSelect: Boolean,
    var baseServer: Server,
    var parentPos: Int
) : BaseNode() {
    override val childNode: MutableList<BaseNode>?
        get() = null
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var isFast = false
}
