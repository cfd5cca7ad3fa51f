/*
 * Holds one shared Gson that also writes null fields, plus helpers for parameterized types and
 * reified parsing.
 */
package com.renlerix.base114.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object GsonUtils {
    val gsonCreator by lazy {
        GsonBuilder().serializeNulls().create()
    }

    /**
     * Reading gsonCreator here runs the lazy builder as soon as the object is initialized.
     */
    val gson: Gson = gsonCreator

    /**
     * For example, List::class.java with String::class.java gives the Type for List<String>.
     */
    fun getParameterized(rawType: Type, vararg typeArguments: Type): Type =
        TypeToken.getParameterized(rawType, *typeArguments).type

    inline fun <reified T> fromJson(json: String): T = gson.fromJson(json, T::class.java)
}
