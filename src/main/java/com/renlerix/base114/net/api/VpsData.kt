/*
 * Wraps VData in the data field beside the inherited BaseResponse fields.
 */
package com.renlerix.base114.net.api

import androidx.annotation.Keep
import com.renlerix.base114.net.base.BaseResponse

@Keep
data class VpsData(
    val data: VData
) : BaseResponse()
