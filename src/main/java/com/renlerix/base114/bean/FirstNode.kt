package com.renlerix.base114.bean

import androidx.annotation.Keep

import c.a.a.a.a.i.a.a
import c.a.a.a.a.i.a.b

@Keep
data class FirstNode(
    var isSelect: Boolean,
    var second: List<b>,
    var country: String
) : a() {
    /**
     * Returns the same second list, so edits to it change the children.
     */
    override fun getChildNode(): List<b> = second
}
