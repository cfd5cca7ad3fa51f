/*
 * Process-wide singletons: the Application, which must be set before any use, a background
 * coroutine scope and the lifecycle tracker.
 */
package com.renlerix.base114.extend

import android.app.Application

import app.lifecycle.ActivityLifecycleTracker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

lateinit var app: Application

/**
 * SupervisorJob keeps one failed child coroutine from cancelling the others.
 */
val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Default.plus(SupervisorJob())) }
val activityLifecycleDelegate: ActivityLifecycleTracker by lazy { ActivityLifecycleTracker }
