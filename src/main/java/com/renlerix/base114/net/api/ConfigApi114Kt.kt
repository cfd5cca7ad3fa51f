/*
 * Creates the Retrofit-backed ConfigApi once, on first access, and shares it.
 */
package com.renlerix.base114.net.api

import app.ad.report.ConfigApi

import com.renlerix.base114.net.createRetrofit

val globalRetrofit: ConfigApi by lazy { createRetrofit().create(ConfigApi::class.java) }
