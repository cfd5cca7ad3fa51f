/*
 * Logs at debug level under a fixed tag or the caller's; a null message logs as null.
 */
package app.log.core

import android.util.Log

object Logger {
    private const val TAG = "VpnOne"

    @JvmStatic
    fun log(msg: String?) = log(TAG, msg)

    @JvmStatic
    fun log(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }
}
