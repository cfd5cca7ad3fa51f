package com.module.vpncore

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import com.module.ikev2.core.IkeVpnService
import com.module.openvpn.ProfileHolder
import com.module.openvpn.core.OpenVPNService
import com.module.vpncore.util.VpnSupport
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.App114
import com.renlerix.vpnone.Screens
import com.renlerix.vpnone.factory.ServerFactory
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

// The device's part of a VPN connect that Robolectric leaves out: the consent, the bindings and the started services.
object VpnHost {
    val app get() = RuntimeEnvironment.getApplication() as App114
    /**
     * Keyed by class name so started-service intents can be matched by their component.
     */
    private val services = HashMap<String, Service>()

    /** Binds the three services and waits until the app has its servers, profile and config. */
    fun start(granted: Boolean = true) {
        // A null prepare result means VpnService.prepare reports consent as already given.
        if (granted) ShadowVpnService.setPrepareResult(null)
        // VpnManager, an object, outlives the app between the test methods of a class
        VpnManager.connections.clear()
        bind(VpnStatusService::class.java, null)
        bind(OpenVPNService::class.java, OpenVPNService.START_SERVICE)
        bind(IkeVpnService::class.java, IkeVpnService.START_SERVICE)
        // Waits up to 60 seconds. The blocked packages must equal the comma-separated PackageBlock
        // preference before any connect.
        check(Screens.waitFor(60) {
            ServerFactory.freeServerSelected.value != null && ProfileHolder.profile != null && sp.contains("PackageBlock") &&
                VpnSupport.blockedPackages == sp.getString("PackageBlock", "")!!.split(",").toSet()
        }) { "the app did not start" }
    }

    private fun bind(type: Class<out Service>, action: String?) {
        val intent = Intent(app, type).setAction(action)
        // Only created here; start commands are delivered later by waitFor.
        val service = Robolectric.buildService(type, intent).create().get()
        services[type.name] = service
        // bindService with this intent hands back the service's own binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, type), service.onBind(intent))
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Service> service(type: Class<T>): T = services[type.name] as T

    /** Idles the main looper and hands each started service its intent until the condition holds. */
    fun waitFor(seconds: Int = 30, condition: () -> Boolean) = Screens.waitFor(seconds) {
        while (true) {
            // Drains every started service each poll. Intents for services that were never bound
            // are dropped.
            val intent = shadowOf(app).nextStartedService ?: break
            services[intent.component?.className]?.onStartCommand(intent, 0, 1)
        }
        condition()
    }
}
