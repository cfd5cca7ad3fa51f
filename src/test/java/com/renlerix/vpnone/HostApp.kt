package com.renlerix.vpnone

import android.content.pm.ProviderInfo
import android.provider.Settings
import androidx.startup.InitializationProvider
import backend.BackendStandIn
import com.facebook.internal.FacebookInitProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

// The host's part of a device that Robolectric leaves out, then the app as it is.
class HostApp : App114() {
    companion object {
        /**
         * Started on first use on a free port; its URL goes into vpnone.api.url before the app
         * makes any request.
         */
        val backend: BackendStandIn by lazy {
            BackendStandIn.start(0).also { System.setProperty("vpnone.api.url", it.url()) }
        }
    }

    override fun onCreate() {
        // Touching backend here starts it before super.onCreate begins the boot requests.
        backend
        // A fixed ANDROID_ID, which the tests expect to see as one_id.
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // No Google Play services on this device.
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
        // A device creates the manifest's providers before Application.onCreate.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "$packageName.FacebookInitProvider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
        // Called last, so the app boots on the device prepared above.
        super.onCreate()
    }
}
