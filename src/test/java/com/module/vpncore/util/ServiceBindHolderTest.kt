/*
 * Checks ServiceBindHolder.bind, run as a coroutine on the main looper. The bind must complete
 * once the shadowed binding delivers a Binder, and a later onServiceConnected on the same
 * connection must replace holder.service without resuming the finished bind again.
 */
package com.module.vpncore.util

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import com.module.vpncore.VpnStatusService
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceBindHolderTest {
    @Test
    fun aServiceConnectedAgainIsTakenWithoutResumingTheBindTwice() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, VpnStatusService::class.java)
        val name = ComponentName(app, VpnStatusService::class.java)
        // Robolectric hands this Binder to whoever binds the intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, Binder())
        val holder = ServiceBindHolder<IBinder>(app)
        val bind = MainScope().launch { holder.bind(intent) }
        // Running the main looper delivers the connection and lets the bind coroutine finish.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(bind.isCompleted)
        // the system connects the binding again after the service's process died
        val again = Binder()
        // single() also checks that the holder made exactly one binding. A second resume of a
        // finished continuation throws IllegalStateException in kotlinx coroutines, so this call
        // must return normally.
        shadowOf(app).boundServiceConnections.single().onServiceConnected(name, again)
        assertSame(again, holder.service)
    }
}
