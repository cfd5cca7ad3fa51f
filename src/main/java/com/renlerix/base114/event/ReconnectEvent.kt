/*
 * Memberless AppEvent subclass that carries no data beyond its type.
 */
package com.renlerix.base114.event

import com.renlerix.base114.bus.AppEvent

class ReconnectEvent : AppEvent()
