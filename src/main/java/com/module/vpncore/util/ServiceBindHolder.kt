package com.module.vpncore.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log

import androidx.core.content.ContextCompat

import com.module.vpncore.VpnStatusService

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * @param bind 将 [IBinder] 转换为 [B]，默认直接返回 [IBinder] 本身
 * @param onUnBind 服务断开连接时调用，默认不做任何处理
 */
class ServiceBindHolder<B : Any>(
    private val context: Context,
    bind: (binder: IBinder) -> B = { it as B },
    onUnBind: (B) -> Unit = {},
) {
    private val bindFunction = bind
    private val unBindFunction = onUnBind

    @Volatile
    var service: B? = null
        private set
    private var pendingBind: Continuation<Unit>? = null

    private val mutex = Mutex()

    private val tag = "ServiceBindHolder"

    private val connection: ServiceConnection = BindConnection()

    // The mutex serialises bind and unBind, so concurrent callers cannot start two bindings at
    // once.
    suspend fun bind(intent: Intent) = mutex.withLock {
        if (!isBound()) {
            bindService(intent)
        }
    }

    // The coroutine stays suspended until onServiceConnected resumes it; a service that cannot be
    // bound fails the bind, but if the connection never arrives, the caller waits indefinitely.
    private suspend fun bindService(intent: Intent) =
        suspendCoroutine<Unit> { continuation ->
            pendingBind = continuation
            try {
                Log.d(tag, "bindService, thread = ${Thread.currentThread().name}")
                if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    throw IllegalStateException("cannot bind $intent")
                }
            } catch (throwable: Exception) {
                // On a failed bindService call the pending continuation is dropped before
                // rethrowing, so a late callback cannot resume it a second time.
                pendingBind = null
                continuation.resumeWithException(throwable)
            }
        }

    fun isBound(): Boolean {
        return service != null
    }

    // Unbinding is skipped when no service is held, and clearing pendingBind stops a later connect
    // callback from resuming a finished bind.
    suspend fun unBind() = mutex.withLock {
        if (isBound()) {
            context.unbindService(connection)
            service = null
            pendingBind = null
        }
    }

    private inner class BindConnection : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, binder: IBinder) {
            Log.d(tag, "onServiceConnected, thread = ${Thread.currentThread().name}")
            service = bindFunction(binder)
            val intent = Intent(context, VpnStatusService::class.java)
            intent.action = VpnStatusService.ACTION_START_SERVICE
            // Every successful connection also starts VpnStatusService as a foreground service
            // before the waiting bind is resumed.
            ContextCompat.startForegroundService(context, intent)
            // A later reconnect of the same binding has no bind left to resume.
            pendingBind?.resume(Unit)
            pendingBind = null
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            Log.d(tag, "onServiceDisconnected, thread = ${Thread.currentThread().name}")
            // After unBind the service is already cleared, and there is nothing left to release.
            service?.let(unBindFunction)
            service = null
        }
    }
}
