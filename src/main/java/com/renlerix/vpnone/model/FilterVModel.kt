/*
 * Backs the app filter screen. Installed apps are loaded on the IO dispatcher and single items are
 * toggled on the default dispatcher, both in viewModelScope so the work stops when the view model
 * is cleared. The work itself is done by top-level functions that receive this view model.
 */
package com.renlerix.vpnone.model

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlerix.base114.bean.FilterBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The app filter: the installed apps with their allowed flags, and whether all are allowed.
 */
class FilterVModel : ViewModel() {
    val filterList = MutableLiveData<List<FilterBean>>()
    val allSelected = MutableLiveData<Boolean>()

    fun getAllAppInfo(context: Context) = viewModelScope.launch(Dispatchers.IO) {
        loadAllAppInfo(context.applicationContext, this@FilterVModel)
    }

    fun dealItemSelectAsync(data: MutableList<FilterBean>, position: Int) = viewModelScope.async(Dispatchers.Default) {
        dealItemSelect(data, position, this@FilterVModel)
    }

    fun saveFilter(data: List<FilterBean>?) = saveAllowedApps(data)
}
