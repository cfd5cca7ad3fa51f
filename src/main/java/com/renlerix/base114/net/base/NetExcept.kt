/*
 * Carries an error code and message as an IOException, so I/O error handling can catch it.
 */
package com.renlerix.base114.net.base

import java.io.IOException

data class NetExcept(val errorCode: Int, val errorMsg: String) : IOException()
