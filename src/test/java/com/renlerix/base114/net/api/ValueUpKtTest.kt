/*
 * Sends one AdValueBean through reportAdValue and checks that the HostApp backend got exactly one
 * body at /client/advalues/report. That body must carry one_id and a dataList whose single row
 * maps the bean's seven values, in constructor order, to remoteip, advid, currencycode,
 * precisiontype, valuemicros, adcode and adformat.
 */
package com.renlerix.base114.net.api

import app.ad.report.AdValueBean
import app.net.Result
import com.google.gson.JsonParser
import com.renlerix.vpnone.HostApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValueUpKtTest {
    @Test
    fun adValuesReachTheBackendUnderTheirWireKeys() {
        val bean = AdValueBean("127.0.0.1", "unit-int-connect", "USD", 3, 1500L, "admob", "int")
        assertTrue(runBlocking { reportAdValue(listOf(bean)) } is Result.Success)
        val body = HostApp.backend.received("/client/advalues/report").single()
        assertEquals("0123456789abcdef", body["one_id"].asString)
        val row = """[{"remoteip":"127.0.0.1","advid":"unit-int-connect","currencycode":"USD","precisiontype":3,
            "valuemicros":1500,"adcode":"admob","adformat":"int"}]"""
        // Parsed JSON trees are compared, so key order and the line break in row do not matter.
        assertEquals(JsonParser.parseString(row), body["dataList"])
    }
}
