/*
 * Base type for responses carrying a numeric code and message, defaulting to 0 and empty.
 */
package com.renlerix.base114.net.base

import androidx.annotation.Keep

@Keep
abstract class BaseResponse(val code: Int = 0, val msg: String = "")
