package com.renlerix.vpnone.factory

import android.app.Application
import com.renlerix.base114.extend.app
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// A plain Application: no boot, so no config has been fetched when the rules are first read.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigFactoryRulesTest {
    @Test
    fun rulesComeFromTheBundledDefaultBeforeAnyConfig() {
        // app is set by hand before ConfigFactory is first read.
        app = RuntimeEnvironment.getApplication()
        // The bundled default has two rules, with models 1 and 2.
        assertEquals(listOf(1, 2), ConfigFactory.autoRule.map { it.model })
        // Entry numbers of the bundled default's first rule.
        assertEquals(listOf(11940, 14430), ConfigFactory.autoRule[0].content.map { it.num })
    }
}
