/*
 * Runs the whole first run against HostApp.backend and checks its effects: the stored agreement, a
 * loopback server taken from the backend's list, its alias and the not-connected text on screen,
 * and a request to /one/list.
 */
package com.renlerix.vpnone

import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.model.MainVModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartSmokeTest {
    @Test
    fun firstRunAgreesAndReachesMainWithAServerFromTheBackend() {
        val main = Screens.firstRun()
        assertTrue(sp.getBoolean("ONE_PRIVACY_AGREE", false))
        val server = MainVModel.serverLiveData.value!!
        assertTrue(server.host.startsWith("127.0.0."))
        assertEquals(server.alias, main.binding.appBarMain.alias.text.toString())
        assertTrue(Screens.texts(main.window.decorView).contains(main.getString(R.string.one_not_connected)))
        assertTrue(HostApp.backend.received("/one/list").isNotEmpty())
    }
}
