package com.renlerix.base114.bean

import androidx.annotation.Keep

import c.a.a.a.a.i.a.b

import com.renlerix.base114.net.api.Server

@Keep
data class SecondNode(
    var isSelect: Boolean,
    var baseServer: Server,
    var parentPos: Int
) : b() {
    /**
     * Second-level nodes never have children.
     */
    override fun getChildNode(): MutableList<b>? =
        null
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var isFast = false
}
