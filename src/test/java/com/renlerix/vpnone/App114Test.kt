/*
 * Checks what the app does at boot. It fetches the global config from /one/global with its id and
 * package, stores the ad places, limits, country, auto rules and an encrypted cached config, and
 * fills the certificate holders, the profile and the user IP. It also opens StartActivity when the
 * app returns to the foreground.
 */
package com.renlerix.vpnone

import android.app.Activity
import com.module.openvpn.ProfileHolder
import com.renlerix.Cryption
import com.renlerix.base114.extend.app
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.factory.ConfigFactory
import com.renlerix.vpnone.ui114.StartActivity
import com.vpn.ikev2.CertInstance
import common.lib.base.util.ResultUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class App114Test {
    @Test
    fun bootFetchesTheGlobalConfigAndStoresWhatItSets() {
        val cache = File(app.filesDir, "config.txt")
        // The cached config file appears once the config fetch is done.
        assertTrue(Screens.waitFor(30) { cache.exists() })
        // The condition is never true, so this only spends one second of waiting for the rest of
        // the boot work to settle.
        Screens.waitFor(1) { false }
        // last() takes the latest request in case the config was requested more than once.
        val sent = HostApp.backend.received("/one/global").last()
        assertEquals("0123456789abcdef", sent["one_id"].asString)
        assertEquals(app.packageName, sent["one_pkg"].asString)
        assertEquals(listOf("start", "connect", "home", "report"), ResultUtils.getAdConfigs()!!.map { it.place })
        assertEquals(3, sp.getInt("ONE_START_LIMIT", 0))
        assertEquals("us", sp.getString("ONE_PRIORITY_COUNTRY", null))
        assertEquals(1000, sp.getInt("ONE_UPDATE_START_VER", 0))
        // The ports of all rules, flattened in rule order.
        assertEquals(listOf(11940, 14430, 15000), ConfigFactory.autoRule.flatMap { rule -> rule.content.map { it.num } })
        // The cache is stored encrypted and holds splash_time 3.
        assertTrue(String(Cryption.decryptData(cache.readBytes())).contains("\"splash_time\":3"))
        assertTrue(sp.getLong("ONE_LAST_OPEN", 0) > 0)
    }

    @Test
    fun bootFillsTheCertificateHoldersAndTheUserIp() {
        // Waits until both the user IP and the profile are set.
        assertTrue(Screens.waitFor(30) { sp.contains("ONE_USER_IP") && ProfileHolder.profile != null })
        assertEquals("127.0.0.1", sp.getString("ONE_USER_IP", null))
        assertEquals("127.0.0.1", CertInstance.remoteId)
        assertTrue(CertInstance.caCertificate!!.startsWith("-----BEGIN CERTIFICATE-----"))
        assertEquals("127.0.0.1", ProfileHolder.profile!!.mConnections[0].mServerName)
        // No Play services here: the advertising id is stored empty.
        assertEquals("", sp.getString("ONE_SP_GE_ID", null))
    }

    @Test
    fun returningToTheForegroundOpensStartActivity() {
        val started = shadowOf(app)
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        assertNull(started.nextStartedActivity)
        // Recreating the activity is not a return from the background, so no StartActivity is
        // opened.
        screen.recreate()
        assertNull(started.nextStartedActivity)
        screen.pause().stop()
        screen.start()
        // Only stop followed by start, a return to the foreground, opens StartActivity.
        assertEquals(StartActivity::class.java.name, started.nextStartedActivity.component!!.className)
    }
}
