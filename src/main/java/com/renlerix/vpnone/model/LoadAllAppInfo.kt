/*
 * Builds the filter list of installed apps, each with its label, icon, package name and a selected
 * flag, and posts it to the view model. When the select-all flag is set, which is the default,
 * every app starts selected. Otherwise only packages in the saved allow set are selected.
 */
package com.renlerix.vpnone.model

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.renlerix.base114.bean.FilterBean

fun loadAllAppInfo(context: Context, vModel: FilterVModel) {
    val packageManager: PackageManager = context.packageManager
    val sp = context.getSharedPreferences("app_filter", Context.MODE_PRIVATE)
    // Defaults to an empty set, so when select-all is off and nothing was saved, no app starts
    // selected.
    val allowedApps = sp.getStringSet("allow_apps", HashSet<String>())!!

    val apps: List<PackageInfo> = packageManager.getInstalledPackages(0)
    // This flag comes from the sp extension, not from the app_filter preferences opened above.
    val isSelectAllList = com.renlerix.base114.extend.sp.getBoolean("ONE_SELECT_ALL_FILTER", true)
    val list = ArrayList<FilterBean>()
    for (packageInfo in apps) {
        val pName = packageInfo.applicationInfo!!.loadLabel(packageManager).toString()
        list.add(
            FilterBean(
                pName,
                if (isSelectAllList) {
                    true
                } else {
                    allowedApps.contains(packageInfo.packageName)
                },
                packageInfo.applicationInfo!!.loadIcon(packageManager),
                packageInfo.packageName
            )
        )
    }
    vModel.filterList.postValue(list)
}
