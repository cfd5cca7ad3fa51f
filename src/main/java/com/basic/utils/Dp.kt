package com.basic.utils

import android.content.res.Resources

/**
 * This many dp in pixels for the display density.
 */
val Float.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density
