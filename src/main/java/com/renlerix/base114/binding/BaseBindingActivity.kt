/*
 * Base activity that inflates the VB binding and sets it as content, launches beforeLoad then
 * loadData in a lifecycle coroutine, and calls initViews directly. started is true only between
 * onStart and onStop.
 */
package com.renlerix.base114.binding

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import ads.util.view.inflateViewBinding

abstract class BaseBindingActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB
    var started = false

    open fun preCreate() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so subclasses can act before the framework's own setup.
        preCreate()
        super.onCreate(savedInstanceState)
        binding = inflateViewBinding(this, layoutInflater)
        setContentView(binding.root)

        // The block waits until the lifecycle reaches CREATED, so initViews normally runs before
        // beforeLoad and loadData.
        lifecycleScope.launchWhenCreated {
            beforeLoad()
            loadData()
        }
        initViews()
    }

    abstract suspend fun loadData()
    open suspend fun beforeLoad() {}

    abstract fun initViews()

    override fun onStart() {
        super.onStart()
        started = true
    }

    override fun onStop() {
        super.onStop()
        started = false
    }
}
