/*
 * Lazily opens one private preferences file named after the package, so app must already be set.
 */
@file:JvmName("SpKt")
package com.renlerix.base114.extend

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences

val sp: SharedPreferences by lazy {
    app.getSharedPreferences(app.packageName + ".sp", MODE_PRIVATE)
}

/**
 * Shared editor; changes persist only after apply or commit.
 */
val spEditor: SharedPreferences.Editor by lazy { sp.edit() }
