/*
 * Response wrapper carrying CData alongside the fields inherited from BaseResponse.
 */
package com.renlerix.base114.net.api

import androidx.annotation.Keep

import com.renlerix.base114.net.base.BaseResponse

@Keep
data class CertData(
    val data: CData
) : BaseResponse()
