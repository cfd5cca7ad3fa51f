/*
 * Response wrapper carrying Data alongside the fields inherited from BaseResponse.
 */
package com.renlerix.base114.net.api

import androidx.annotation.Keep

import com.renlerix.base114.net.base.BaseResponse

@Keep
data class ConfigData(
    val data: Data
) : BaseResponse()
