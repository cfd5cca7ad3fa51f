/*
 * Memberless open base class that the disconnect and reconnect events extend.
 */
package com.renlerix.base114.bus

open class AppEvent
