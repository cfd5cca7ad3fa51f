/*
 * Base quick adapter whose holders are built from an inflated VB binding rather than a layout
 * resource, each holder keeping its binding for item binding.
 */
package com.renlerix.base114.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import ads.util.view.inflateViewBindingWithParent

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

// -1: no layout resource, item views come from the view binding
abstract class BaseBindingQuickAdapter<T, VB : ViewBinding>(data: MutableList<T>) : BaseQuickAdapter<T, BaseBindingQuickAdapter.BaseBindingHolder<VB>>(
    -1,
    data
) {

    class BaseBindingHolder<VB : ViewBinding>(view: View) :
        BaseViewHolder(view) {
        /**
         * Assigned in onCreateDefViewHolder right after construction; reading it earlier throws.
         */
        lateinit var binding: VB
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseBindingHolder<VB> {
        // attachToParent is false: the parent supplies layout params only, and RecyclerView
        // attaches the view itself.
        val binding = inflateViewBindingWithParent<VB>(this, LayoutInflater.from(parent.context), parent, false)
        return BaseBindingHolder<VB>(binding.root).also {
            it.binding = binding
        }
    }

}
