package com.renlerix.base114.util

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Hands the binder of the connected service to the thread that bound it; reading [binder] blocks
 * until the service is connected, for at most ten seconds. It may be read once.
 */
class AdServiceConnection : ServiceConnection {
    /**
     * Capacity one: only the first binder is kept, and later offers are dropped.
     */
    private val queue = LinkedBlockingQueue<IBinder>(1)
    private var retrieved = false

    val binder: IBinder
        get() {
            check(!retrieved) { "The binder was already retrieved" }
            retrieved = true
            // Blocks the caller; read on the main thread, where onServiceConnected is delivered,
            // it can only time out.
            return queue.poll(10, TimeUnit.SECONDS) ?: throw TimeoutException("Timed out waiting for the service connection")
        }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        if (service != null) queue.offer(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {}
}
