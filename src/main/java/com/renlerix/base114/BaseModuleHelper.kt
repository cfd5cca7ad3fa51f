/*
 * Startup step that adds a log adapter, fetches the advertising ID, stores it in shared
 * preferences and then logs it.
 */
package com.renlerix.base114

import com.renlerix.base114.extend.spEditor
import com.renlerix.base114.util.AdIdUtils
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

object BaseModuleHelper {
    suspend fun init() {
        Logger.addLogAdapter(AdCallback())
        val id = AdIdUtils.getGoogleAdId()
        // commit writes synchronously, so the ID is saved before init returns.
        spEditor.putString("ONE_SP_GE_ID", id).commit()
        Logger.d("AdId : $id")
    }

    // Log adapter that rejects every message
    class AdCallback : AndroidLogAdapter() {
        override fun isLoggable(level: Int, tag: String?): Boolean {
            return false
        }
    }
}
