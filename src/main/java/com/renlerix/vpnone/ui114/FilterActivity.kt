/*
 * Shows a list of installed apps, each with an icon, a name and a checkbox, and lets the user pick
 * apps one by one or all at once. On load the view model gathers app info and its LiveData feeds
 * the list and the select-all state to observer classes. A loading animation starts in initViews
 * and stops in refreshAdapter. Single toggles go through the view model, while select-all clicks
 * are queued in an actor channel and handled one at a time. The current choices are handed to the
 * view model whenever the screen pauses.
 */
package com.renlerix.vpnone.ui114

import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import app.databinding.ActivityFilterBinding
import app.databinding.ItemFilterBinding
import app.listeners.FilterBackClickListener
import app.listeners.FilterListUpdater
import app.listeners.FilterSelectAllObserver
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renlerix.base114.bean.FilterBean
import com.renlerix.base114.binding.BaseBindingActivity
import com.renlerix.base114.binding.BaseBindingQuickAdapter
import com.renlerix.base114.binding.BaseBindingQuickAdapter.BaseBindingHolder
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.R
import com.renlerix.vpnone.model.FilterVModel
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

class FilterActivity : BaseBindingActivity<ActivityFilterBinding>() {

    /**
     * True between showLoading and hideLoading.
     */
    var loading = false

    companion object {
         const val DEFAULT_POSITION = 0
    }

     @JvmField
     var adapter: FilterAdapter? = null

    val viewModel by viewModels<FilterVModel>()

    override suspend fun loadData() {
        viewModel.getAllAppInfo(this)
        viewModel.filterList.observe(this, FilterListUpdater(this))
        viewModel.allSelected.observe(this, FilterSelectAllObserver(this))
    }

    override fun initViews() {
        binding.run {
            toolbar.title = getString(R.string.select_proxy_apps)
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationIcon(R.mipmap.ic_return)
            toolbar.setNavigationOnClickListener(FilterBackClickListener(this@FilterActivity))
        }

        showLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.filterList.removeObservers(this)
        viewModel.allSelected.removeObservers(this)
    }

    override fun onPause() {
        super.onPause()
        // Before the list has loaded there is nothing to save, so the saved choices are kept.
        adapter?.let { viewModel.saveFilter(it.data) }
        // Stops the loader if it is still running when the screen leaves the foreground.
        if(binding.loadView.isAnimating)
            binding.loadView.cancelAnimation()
    }

     fun showLoading() {
        binding.loadView.visibility = View.VISIBLE
        binding.loadView.playAnimation()
        loading = true
    }

     fun hideLoading() {
        binding.loadView.visibility = View.GONE
        binding.loadView.cancelAnimation()
        loading = false
    }

    // The new list is in place, so the loader shown in initViews is hidden
    fun refreshAdapter() = hideLoading()

    // Toggles one app and refreshes only the checkbox of its row
    suspend fun dealItemSelect(position: Int, mAdapter: FilterAdapter, adapter: BaseQuickAdapter<*, *>) {

        // Waits for the view model's toggle to finish, so the row is redrawn with the new
        // selection.
        val job = viewModel.dealItemSelectAsync(mAdapter.data, position)
        job.await()
        adapter.notifyItemRangeChanged(position + 1, 1, "UPDATE_CHECKBOX")
    }

    // Handles each queued click on the select-all view, one at a time
    suspend fun selectAll(scope: ActorScope<View>, mAdapter: FilterAdapter) {
        for (value in scope.channel) {
            val imageView = value as ImageView
            // The view stays disabled while the change runs, so it cannot be clicked again
            // mid-update.
            imageView.isEnabled = false
            showLoading()
            // The new state is the opposite of the view's current state. For example, an
            // unselected view sets every app to selected.
            val isSelected = !imageView.isSelected
            for (t in mAdapter.data) {
                t.isSelected = isSelected
            }

            // The payload makes each row take the payload branch of convert, which updates only
            // its checkbox and leaves the icon and name alone.
            mAdapter.notifyItemRangeChanged(DEFAULT_POSITION, mAdapter.itemCount, "UPDATE_CHECKBOX")
            imageView.isSelected = isSelected
            // Stores the select-all state so it can be restored later.
            sp.edit().putBoolean("ONE_SELECT_ALL_FILTER",isSelected).apply()
            hideLoading()
            imageView.isEnabled = true
            // The pause keeps the actor from taking the next queued click for at least a second.
            delay(1000)
        }
    }

  inner class FilterAdapter(data: MutableList<FilterBean>) : BaseBindingQuickAdapter<FilterBean, ItemFilterBinding>(data) {

        /**
         * Any payload string other than "UPDATE_CHECKBOX" is ignored and leaves the row unchanged.
         */
        override fun convert(holder: BaseBindingHolder<ItemFilterBinding>, item: FilterBean,payloads: List<Any>) {
            if (payloads.isEmpty()) {
                convert(holder, item)
            } else {
                for (value in payloads) {
                    if (value is String) {
                        when (value) {
                            "UPDATE_CHECKBOX" -> holder.binding.selectImg.isSelected = item.isSelected
                        }
                    }
                }
            }
        }

        override fun convert(holder: BaseBindingHolder<ItemFilterBinding>, item: FilterBean) {
            holder.binding.run {
                // Apps without an icon get the default launcher image.
                if (item.appIcon != null) {
                    appIcon.setImageDrawable(item.appIcon)
                } else {
                    appIcon.setImageResource(R.mipmap.ic_launcher_round_2)
                }
                // A null name is shown as the "unknow" string.
                appName.text = item.appName ?: getString(R.string.unknow)
                selectImg.isSelected = item.isSelected
            }
        }
    }
}
