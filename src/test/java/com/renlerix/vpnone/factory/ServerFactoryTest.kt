/*
 * Tests how ServerFactory builds the free server list: ranking by priority country, ping and
 * weights, and fallback when the fetch fails. loadFrom points the vpnone.api.url property at a
 * given backend and sets ONE_PRIORITY_COUNTRY for one getServer call. It then restores both and
 * idles the looper so that posted LiveData values land. groups and nodes read the resulting list
 * as FirstNode country groups and their SecondNode entries.
 */
package com.renlerix.vpnone.factory

import app.convert.ServerVModel
import backend.BackendStandIn
import com.renlerix.base114.bean.FirstNode
import com.renlerix.base114.bean.SecondNode
import com.renlerix.base114.extend.app
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.Screens
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ServerFactoryTest {
    @get:Rule
    val data = TemporaryFolder()

    private val groups get() = ServerFactory.freeServerNodeList.map { it as FirstNode }
    private val nodes get() = groups.flatMap { it.second }.map { it as SecondNode }

    // The app's own boot loads the list and the config (priority countries) too; both are over
    // before a test loads its own.
    @Before
    fun bootLoaded() {
        // Waits for the boot's saved server file and config cache, then idles a second so the
        // boot's load cannot overwrite the test's.
        check(Screens.waitFor(30) { File(app.filesDir, "ONE_SERVER_FILE").exists() && File(app.filesDir, "config.txt").exists() })
        Screens.waitFor(1) { false }
    }

    private fun loadFrom(url: String, priority: String) {
        val served = System.getProperty("vpnone.api.url")
        sp.edit().putString("ONE_PRIORITY_COUNTRY", priority).commit()
        System.setProperty("vpnone.api.url", url)
        try {
            runBlocking { ServerFactory.getServer() }
        } finally {
            System.setProperty("vpnone.api.url", served)
            sp.edit().putString("ONE_PRIORITY_COUNTRY", "us").commit()
        }
        ShadowLooper.idleMainLooper()
    }

    /**
     * A server JSON whose country and group are the alias's first two letters, e.g. "JP 2" gives
     * "JP", with all port fields empty.
     */
    private fun server(alias: String, host: String, weights: Int) = alias.take(2).let {
        """{"alias":"$alias","country":"$it","group":"$it","host":"$host","weights":$weights,
           "open_tports":"","open_uports":"","ikev_ports":"","encryptPort":""}"""
    }

    @Test
    fun bestServerIsChosenByPriorityCountryThenPingThenWeights() {
        // Only 127.0.0.4 answers pings; a server without a host ranks at ping 1000.
        data.newFile("list.json").writeText(
            """{"code":0,"msg":"","data":{"nice_servers":[],"simple_servers":[
            ${server("JP 2", "", 0)},${server("JP 1", "127.0.0.4", 5)},${server("US A", "", 3)},${server("US B", "", 0)}]}}"""
        )
        // A second backend, given the temporary folder that holds list.json.
        val backend = BackendStandIn.start(0, data.root)
        try {
            // The lowercase priority "jp" still selects among the JP servers.
            loadFrom(backend.url(), "jp")
            assertEquals("JP 1", ServerFactory.freeServerSelected.value!!.alias)

            // Both US servers have no host and rank at ping 1000; US B, weight 0, is chosen over
            // US A, weight 3.
            loadFrom(backend.url(), "US")
            assertEquals("US B", ServerFactory.freeServerSelected.value!!.alias)
        } finally {
            backend.stop()
        }
        // State after the second load: groups in country order, the US group selected at index 1,
        // JP 1 now ahead of JP 2, and only the chosen US B marked fast.
        assertEquals(listOf("JP", "US"), groups.map { it.country })
        assertEquals(listOf(false, true), groups.map { it.isSelect })
        assertEquals(1, ServerVModel.selectedIndex)
        assertEquals(listOf("JP 1", "JP 2", "US A", "US B"), nodes.map { it.baseServer.alias })
        assertEquals(listOf(false, false, false, true), nodes.map { it.isFast })
        assertTrue(ServerFactory.serversLoaded.value!!)
    }

    @Test
    fun failedFetchFallsBackToTheSavedThenTheBundledList() {
        // Nothing listens on port 1, so the fetch fails and the list saved by the boot in
        // ONE_SERVER_FILE is used: US, GB, JP.
        loadFrom("http://127.0.0.1:1", "us")
        assertEquals(listOf("US", "GB", "JP"), groups.map { it.country })
        // With the saved file gone, the bundled list applies, with one server each for US and GB.
        File(app.filesDir, "ONE_SERVER_FILE").delete()
        loadFrom("http://127.0.0.1:1", "us")
        assertEquals(listOf("US 1", "GB 1"), nodes.map { it.baseServer.alias })
        assertTrue(ServerFactory.serversLoaded.value!!)
    }
}
