/*
 * Stores the package names of selected filter items as the allow set that loadAllAppInfo reads
 * back.
 */
package com.renlerix.vpnone.model

import android.content.Context
import com.renlerix.base114.bean.FilterBean
import com.renlerix.base114.extend.app

/**
 * A null list or no selection stores an empty set, replacing any earlier one. Selected items with
 * a null package name are skipped.
 */
fun saveAllowedApps(data: List<FilterBean>?) {
    val savedPackages: HashSet<String> = HashSet<String>()
    data?.forEach {
        if (it.isSelected) {
            it.appPackageName?.run {
                savedPackages.add(this)
            }
        }
    }
    // apply writes to disk asynchronously, but later reads of these preferences in the same
    // process already see the new set.
    app.getSharedPreferences("app_filter", Context.MODE_PRIVATE).edit()
        .putStringSet("allow_apps", savedPackages).apply()
}
