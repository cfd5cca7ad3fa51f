/*
 * Base fragment that inflates the VB binding against its container, starts loadData and calls
 * initViews once the view exists, and drops the binding when the view is destroyed.
 */
package com.renlerix.base114.binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import androidx.viewbinding.ViewBinding

import ads.util.view.inflateViewBindingWithParent

import kotlinx.coroutines.launch

abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {
    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    var binding: VB? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = inflateViewBindingWithParent(
            this,
            layoutInflater,
            container,
            false
        )
        // Cannot be null here because binding was assigned just above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is the fragment's scope, not the view's, so loadData can outlive onDestroyView
        // while binding is null; the main-immediate dispatcher runs it up to its first suspension
        // before initViews.
        lifecycleScope.launch {
            loadData()
        }
        initViews()
    }

    abstract suspend fun loadData()

    abstract fun initViews()
}
