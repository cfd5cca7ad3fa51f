package com.renlerix.vpnone.newAd

import app.ad.report.AdValueBean

import com.renlerix.base114.net.api.reportAdValue

/**
 * Wraps the single ad value in a one-item list and sends it through reportAdValue.
 */
suspend fun reportSuperBanValue(adValueBean: AdValueBean) {
    reportAdValue(
        mutableListOf(
            adValueBean
        )
    )

}
