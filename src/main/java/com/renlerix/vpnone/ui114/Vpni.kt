package com.renlerix.vpnone.ui114

import com.renlerix.base114.net.api.Server
import common.lib.base.util.ResultUtils

/**
 * VPN info of the report: shows the server of the connect or disconnect that has just finished.
 * It starts no connection.
 */
object Vpni {
    fun connect(activity: ReportActivity, server: Server) {
        activity.binding.reportBar.run {
            // A null or empty country shows a grey placeholder flag.
            flag.setImageBitmap(ResultUtils.flagBitmap(server.country))
            alias.text = server.alias
        }
    }
}
