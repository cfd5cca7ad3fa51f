/*
 * Memberless marker class that, unlike the disconnect and reconnect events, is not an AppEvent.
 */
package com.renlerix.base114.event

class AppStatusRefresh
