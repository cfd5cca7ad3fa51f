package com.renlerix.base114.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import g.d0.a

// -1: no layout resource, item views come from the view binding
abstract class BaseBindingQuickAdapter<T, VB : a>(data: List<T>) : c.a.a.a.a.a<T, BaseViewHolder>(
    -1,
    data
) {

    /**
     * The holder carries its binding so item code reaches views through it.
     */
    class BaseBindingHolder<VB : a>(view: View) :
        BaseViewHolder(view) {
        lateinit var binding: VB
    }

    override fun x(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Attach is false: the RecyclerView adds the item view itself.
        val binding = inflateViewBindingWithParent(LayoutInflater.from(parent.context), parent, false)
        return BaseBindingHolder<VB>(binding!!.a()).also {
            // Set right after construction; reading the lateinit binding earlier would throw.
            it.binding = binding as VB
        }
    }

}
