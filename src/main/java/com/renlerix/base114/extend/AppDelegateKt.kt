package com.renlerix.base114.extend

import android.app.Application

import app.lifecycle.ActivityLifecycleTracker

import i.n.s.a.s.n.d1.n_2

import j.a.h0
import j.a.y

/**
 * Must be assigned before sp or anything else that reads app is first touched, or access throws
 * UninitializedPropertyAccessException.
 */
lateinit var app: Application

val scope: y by lazy { n_2.b(h0.a_4.plus(n_2.c(null,1))) }
val activityLifecycleDelegate: ActivityLifecycleTracker by lazy { ActivityLifecycleTracker }
