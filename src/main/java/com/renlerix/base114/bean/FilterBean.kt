/*
 * Holds one app's name, icon and package name, with a mutable selection flag defaulting to true.
 */
package com.renlerix.base114.bean

import android.graphics.drawable.Drawable

import androidx.annotation.Keep

@Keep
data class FilterBean(

    val appName: String?,

    var isSelected: Boolean = true,
    val appIcon: Drawable?,
    val appPackageName: String?
)
