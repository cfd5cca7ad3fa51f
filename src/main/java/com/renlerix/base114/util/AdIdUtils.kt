/*
 * Reads the advertising ID on the IO dispatcher by binding to the Google Play services identifier
 * service, making one raw Binder transaction and then unbinding. The ID is the string read from
 * the reply, or an empty string when binding fails.
 */
package com.renlerix.base114.util

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import com.renlerix.base114.extend.app
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AdIdUtils {

    /**
     * Retrieves the advertising ID.
     *
     * When run on the main thread, an error message is returned instead of the ID.
     */
    suspend fun getGoogleAdId(): String? = withContext(Dispatchers.IO) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Must not call in main thread.
            return@withContext "Cannot call in the main thread, You must call in the other thread"
        }
        val adId: String?
        val myConn = AdServiceConnection()
        val intent = Intent("com.google.android.gms.ads.identifier.service.START")
        intent.setPackage("com.google.android.gms")

        // Unbinding sits in the outer finally, so the connection is released even if the
        // transaction or reply parsing throws.
        if (app.bindService(intent, myConn, Context.BIND_AUTO_CREATE)) {
            try {
                val binder = myConn.binder
                val rawData = Parcel.obtain()
                val rawReply = Parcel.obtain()
                try {
                    // The remote service checks this interface token before it handles the
                    // transaction.
                    rawData.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")

                    binder.transact(1, rawData, rawReply, 0)
                    // Rethrows any exception the remote side wrote into the reply before the
                    // string is read.
                    rawReply.readException()
                    adId = rawReply.readString()
                } finally {
                    // Both parcels came from the pool through obtain and are returned here even
                    // when the call fails.
                    rawReply.recycle()
                    rawData.recycle()
                }
            } finally {
                app.unbindService(myConn)
            }
        } else {
            // When binding fails, no transaction is made and an empty string is returned, not
            // null.
            adId = ""
        }
        adId
    }
}
