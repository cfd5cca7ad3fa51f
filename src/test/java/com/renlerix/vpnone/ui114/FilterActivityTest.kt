/*
 * Tests FilterActivity, which lists installed apps with a check each and, when paused, saves the
 * allowed set in the app_filter preferences under allow_apps. open installs two packages in the
 * shadow package manager and builds the activity. It then waits until three apps are listed, the
 * loading view is gone and the recycler holds four rows: the header plus three apps. Every app
 * starts selected.
 */
package com.renlerix.vpnone.ui114

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.App114
import com.renlerix.vpnone.R
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilterActivityTest {
    private val maps = "org.example.maps"

    // sp outlives the test's app, so what a test stored is cleared.
    @After
    fun clear() { sp.edit().clear().commit() }

    private fun open() = listOf(maps, "org.example.mail").forEach {
        shadowOf(App114.context.packageManager).installPackage(PackageInfo().apply {
            packageName = it
            applicationInfo = ApplicationInfo().apply { packageName = it; nonLocalizedLabel = it }
        })
    }.let { Robolectric.buildActivity(FilterActivity::class.java).setup() }.also { c ->
        until { c.get().choices.size == 3 && c.get().binding.loadView.visibility == View.GONE && c.get().binding.recycler.childCount == 4 }
    }

    /**
     * The select-all check lives in the adapter's header, which is why each app's row sits one
     * position after its data index.
     */
    private val FilterActivity.allCheck get() = adapter!!.headerLayout!!.requireViewById<View>(R.id.all_check)
    /**
     * Package name to selected flag for each listed app; empty before the adapter exists.
     */
    private val FilterActivity.choices get() = adapter?.data.orEmpty().associate { it.appPackageName to it.isSelected }

    @Test
    fun tappingARowTogglesItsAppAndLeavingSavesTheChoice() {
        val controller = open()
        val activity = controller.get()
        assertTrue(activity.choices.values.all { it } && activity.allCheck.isSelected)
        val row = activity.adapter!!.data.indexOfFirst { it.appPackageName == maps } + 1
        activity.binding.recycler.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        until { activity.choices[maps] == false && !activity.allCheck.isSelected }
        // Pausing saves the choice: the stored set must equal the packages still selected, and a
        // newly opened activity must restore the same choices.
        controller.pause()
        val saved = App114.context.getSharedPreferences("app_filter", Context.MODE_PRIVATE).getStringSet("allow_apps", null)
        assertEquals(activity.choices.filterValues { it }.keys, saved)
        assertEquals(activity.choices, open().get().choices)
    }

    @Test
    fun selectAllTogglesEveryApp() {
        val activity = open().get()
        activity.allCheck.performClick()
        until { activity.choices.values.none { it } && !activity.allCheck.isSelected }
        idle()
        activity.allCheck.performClick()
        until { activity.choices.values.all { it } && activity.allCheck.isSelected }
        activity.binding.toolbar.tapBack()
        assertTrue(activity.isFinishing)
    }
}
