/*
 * Checks that LocationAnimActivity finishes and starts NetworkStatus, and that NetworkStatus then
 * shows the IP, country, area, city and coordinates from /one/location. That answer comes from a
 * BackendStandIn serving a temporary data folder. vpnone.api.url points at that server during the
 * test; finally restores it to HostApp.backend's URL and stops the server.
 */
package com.renlerix.vpnone.ui114

import android.widget.TextView
import backend.BackendStandIn
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.HostApp
import com.renlerix.vpnone.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class NetworkStatusTest {
    @Test
    fun theStatusCheckLeadsToTheNetworkStatusPageWithTheLocationOfTheIp() {
        val anim = Robolectric.buildActivity(LocationAnimActivity::class.java).setup().get()
        val next = anim.awaitStarted()
        assertTrue(anim.isFinishing && next.component!!.className == NetworkStatus::class.java.name)
        // The app's own lookup at start is done; then a stand-in with coordinates of its own answers.
        until { sp.getString("ONE_USER_IP", null) != null }
        val data = Files.createTempDirectory("geo").toFile()
        // start() reads list.json, so it must exist; an empty data object lists no servers, so no
        // echo ports are opened.
        File(data, "list.json").writeText("{\"data\":{}}")
        File(data, "geoip.json").writeText("[{\"prefix\":\"127.\",\"country\":\"NL\",\"area\":\"North Holland\",\"city\":\"Amsterdam\",\"latitude\":52.37,\"longitude\":4.89}]")
        val geo = BackendStandIn.start(0, data)
        System.setProperty("vpnone.api.url", geo.url())
        try {
            // Built from the intent LocationAnimActivity started, so NetworkStatus receives
            // whatever extras it passed.
            val status = Robolectric.buildActivity(NetworkStatus::class.java, next).setup().get()
            val b = status.binding
            until { b.latitude.text.toString() == "52.37" }
            assertEquals("4.89", status.requireViewById<TextView>(R.id.latitude2).text.toString())
            assertEquals(listOf("127.0.0.1", "NL", "North Holland", "Amsterdam"), listOf(b.ipAddress, b.country, b.areaValue, b.city).map { it.text.toString() })
            b.toolbar.tapBack()
            assertTrue(status.isFinishing)
        } finally {
            System.setProperty("vpnone.api.url", HostApp.backend.url())
            geo.stop()
        }
    }
}
