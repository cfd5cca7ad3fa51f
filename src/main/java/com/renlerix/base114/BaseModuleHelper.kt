package com.renlerix.base114

import com.renlerix.base114.extend.spEditor
import com.renlerix.base114.util.AdIdUtils
import c.m.a.a
import c.m.a.e

object BaseModuleHelper {
    /**
     * Suspends because the ad id lookup is a suspending call; the callback is added before it.
     */
    suspend fun init() {
        e.a.b.add(AdCallback())
        val id = AdIdUtils.getGoogleAdId()
        // commit() writes synchronously, so the id is stored before it is logged.
        spEditor.putString("ONE_SP_GE_ID", id).commit()
        e.b("AdId : $id")
    }

    // Log adapter that rejects every message
    class AdCallback : a() {
        override fun b(level: Int, tag: String): Boolean {
            return false
        }
    }
}
