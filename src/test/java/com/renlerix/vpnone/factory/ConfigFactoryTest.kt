/*
 * Tests ConfigFactory against the backend HostApp starts: fallback when a fetch fails, the daily
 * traffic reset and the refresh loop. Each test first waits in @Before for the boot's own fetch to
 * write config.txt in filesDir. It then idles a second so those writes cannot land over the
 * test's. The cache file holds the config JSON encrypted with Cryption, so tests write it with
 * encryptData and read it with decryptData.
 */
package com.renlerix.vpnone.factory

import backend.BackendStandIn
import com.renlerix.Cryption
import com.renlerix.base114.extend.app
import com.renlerix.base114.extend.scope
import com.renlerix.base114.extend.sp
import com.renlerix.vpnone.HostApp
import com.renlerix.vpnone.Screens
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class ConfigFactoryTest {
    private val cache get() = File(app.filesDir, "config.txt")

    // The app's own boot fetches the config too; its writes are over before a test makes its own.
    @Before
    fun bootFetched() {
        check(Screens.waitFor(30) { cache.exists() })
        Screens.waitFor(1) { false }
    }

    @Test
    fun failedFetchFallsBackToTheCachedThenTheBundledConfig() {
        // The port is kept so the finally block can start a backend on the same address again for
        // later tests.
        val port = URI(HostApp.backend.url()).port
        HostApp.backend.stop()
        try {
            // The backend's own global.json with splash_time 3 changed to 7 and 11940 to 11941, so
            // values read from the cache can be told apart from the bundled ones.
            val cached = File(BackendStandIn.DATA, "global.json").readText()
                .replace("\"splash_time\":3", "\"splash_time\":7").replace("11940", "11941")
            cache.writeBytes(Cryption.encryptData(cached.toByteArray()))
            runBlocking { ConfigFactory.getConfig() }
            // splash_time is stored as ONE_START_LIMIT, and the first auto rule's first number
            // comes from the cache too.
            assertEquals(7, sp.getInt("ONE_START_LIMIT", 0))
            assertEquals(11941, ConfigFactory.autoRule[0].content[0].num)

            // With neither cache nor backend, the bundled config applies (3, 11940) and is written
            // back to the cache, encrypted.
            cache.delete()
            runBlocking { ConfigFactory.getConfig() }
            assertEquals(3, sp.getInt("ONE_START_LIMIT", 0))
            assertEquals(11940, ConfigFactory.autoRule[0].content[0].num)
            assertTrue(String(Cryption.decryptData(cache.readBytes())).contains("\"splash_time\":3"))

            // a config without click limit or rules is applied and keeps the stored rules
            val rules = sp.getString("rules", null)
            // Drops click_limit, and everything from auto_rule up to the JSON's closing braces;
            // the lookahead keeps the final }} so the text stays valid JSON.
            val bare = cached.replace("\"click_limit\":5,", "")
                .replace(Regex(",\\s*\"auto_rule\":.*(?=}}\\s*$)", RegexOption.DOT_MATCHES_ALL), "")
            cache.writeBytes(Cryption.encryptData(bare.toByteArray()))
            runBlocking { ConfigFactory.getConfig() }
            // Still 7, the bare config's own splash_time, while the rules stored before stay
            // unchanged.
            assertEquals(7, sp.getInt("ONE_START_LIMIT", 0))
            assertEquals(rules, sp.getString("rules", null))
        } finally {
            BackendStandIn.start(port)
        }
    }

    @Test
    fun usedTrafficIsClearedOnceANewDayStarts() {
        // A last open exactly 24 hours ago counts as a new day: reset zeroes the used flow and
        // moves the last-open time forward.
        val dayAgo = System.currentTimeMillis() - 24 * 3600 * 1000L
        sp.edit().putLong("ONE_LAST_OPEN", dayAgo).putInt("ONE_USED_FLOW", 5).commit()
        runBlocking { ConfigFactory.reset() }
        assertEquals(0, sp.getInt("ONE_USED_FLOW", -1))
        assertTrue(sp.getLong("ONE_LAST_OPEN", 0) > dayAgo)

        // A second reset on the same day keeps the used flow.
        sp.edit().putInt("ONE_USED_FLOW", 5).commit()
        runBlocking { ConfigFactory.reset() }
        assertEquals(5, sp.getInt("ONE_USED_FLOW", -1))
    }

    @Test
    fun refreshLoopFetchesTheConfigAgainAfterTheInterval() {
        // Interval 0 lets the loop fetch at once; ONE_START_LIMIT 0 turns into 3 only when a fetch
        // from the backend is applied, and its interval 240 replaces the 0.
        sp.edit().putInt("ONE_INTERVAL", 0).putInt("ONE_START_LIMIT", 0).commit()
        val loop = scope.launch { ConfigFactory.requestInInterval(this) }
        try {
            assertTrue(Screens.waitFor(20) { sp.getInt("ONE_START_LIMIT", 0) == 3 })
            assertEquals(240, sp.getInt("ONE_INTERVAL", 0))
        } finally {
            // Cancelled so the loop does not run on past the test.
            loop.cancel()
        }
    }
}
